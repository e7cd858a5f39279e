/*
 * Holds three client visual settings in static fields and fills them from a properties file in the
 * loader's config directory when load is called. Until then, or if loading fails, the field
 * initialisers act as defaults. A missing file is created with default values instead of being
 * read, and unrecognised values fall back to defaults through the two parse helpers.
 */
package ignis.votivegrapple.client.config;

import ignis.votivegrapple.client.VotiveGrappleClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/** Client-only visuals config read from votivegrapple.properties in the config directory. */
public final class RopeRenderConfig {

	/** Which rope renderer to use. */
	public enum Mode { MODEL, LINES, GL }

	private static Mode ropeRender = Mode.MODEL;
	private static boolean particles = true;
	private static boolean sounds = true;

	private RopeRenderConfig() {}

	public static Mode ropeRender() {
		return ropeRender;
	}

	public static boolean particlesEnabled() {
		return particles;
	}

	public static boolean soundsEnabled() {
		return sounds;
	}

	/** Reads config, writing defaults on first run. */
	public static void load() {
		try {
			Path path = FabricLoader.getInstance().getConfigDir().resolve("votivegrapple.properties");
			Properties props = new Properties();
			// Values are read only when the file exists. On first run the fields keep their
			// initial values and the file is written so it can be edited later.
			if (Files.exists(path)) {
				try (InputStream in = Files.newInputStream(path)) {
					props.load(in);
				}
				ropeRender = parseMode(props.getProperty("rope-render", "model"));
				particles = parseBool(props.getProperty("particles", "true"), true);
				sounds = parseBool(props.getProperty("sounds", "true"), true);
			} else {
				writeDefaults(path);
			}
			VotiveGrappleClient.LOGGER.info("[VotiveGrapple] config rope-render={} particles={} sounds={}",
					ropeRender, particles, sounds);
		} catch (Exception e) {
			// Any failure, including a malformed file, leaves the fields at the values they held
			// before this call.
			VotiveGrappleClient.LOGGER.warn("[VotiveGrapple] config load failed, using defaults", e);
		}
	}

	private static void writeDefaults(Path path) {
		Properties props = new Properties();
		props.setProperty("rope-render", "model");
		props.setProperty("particles", "true");
		props.setProperty("sounds", "true");
		try {
			Files.createDirectories(path.getParent());
			try (OutputStream out = Files.newOutputStream(path)) {
				props.store(out, "VotiveGrapple client visuals. rope-render = model | lines | gl");
			}
		} catch (IOException ignored) {
			// non-essential, defaults are in memory
		}
	}

	private static Mode parseMode(String raw) {
		// Matching ignores case and surrounding spaces, so " Lines " selects LINES, while any
		// unknown word such as "wire" selects MODEL.
		return switch (raw.trim().toLowerCase()) {
			case "lines" -> Mode.LINES;
			case "gl" -> Mode.GL;
			default -> Mode.MODEL;
		};
	}

	private static boolean parseBool(String raw, boolean def) {
		if (raw == null) {
			return def;
		}
		String s = raw.trim().toLowerCase();
		if (s.equals("false") || s.equals("0") || s.equals("no")) {
			return false;
		}
		// Unrecognised text yields def: "maybe" with def true gives true, and with def false gives
		// false.
		return s.equals("true") || s.equals("1") || s.equals("yes") || def;
	}
}

package ignis.votivegrapple.client.sound;

import ignis.votivegrapple.client.config.RopeRenderConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Grapple sounds per hook type, played through the client world while sounds are on. */
public final class GrappleSounds {

	/** A hook type's shot, attach and detach sounds (vanilla sound events). */
	public enum SoundSet {
		DEFAULT(class_3417.field_14596, class_3417.field_15151, class_3417.field_15093),
		WEB(class_3417.field_15170, class_3417.field_14760, class_3417.field_14760);

		private final class_3414 shot;
		private final class_3414 attach;
		private final class_3414 detach;

		SoundSet(class_3414 shot, class_3414 attach, class_3414 detach) {
			this.shot = shot;
			this.attach = attach;
			this.detach = detach;
		}

		/** Id of the attach sound; the start packet carries it. */
		public String attach() {
			return attach.method_14833().toString();
		}
	}

	private GrappleSounds() {}

	/** The shot, at the player. */
	public static void shot(class_1657 player, SoundSet set) {
		play(player.method_19538(), set.shot);
	}

	/** The hook biting, at the anchor. */
	public static void attach(class_243 anchor, class_1657 player, SoundSet set) {
		play(anchor, set.attach);
	}

	/** Letting go, at the player. */
	public static void detach(class_1657 player, SoundSet set) {
		play(player.method_19538(), set.detach);
	}

	private static void play(class_243 at, class_3414 sound) {
		class_1937 world = class_310.method_1551().field_1687;
		if (!RopeRenderConfig.soundsEnabled() || world == null) {
			return;
		}
		world.method_8486(at.field_1352, at.field_1351, at.field_1350, sound, class_3419.field_15248, 1.0F, 1.0F, false);
	}
}

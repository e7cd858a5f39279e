/*
 * Client setup that loads the rope render config, registers grapple networking, keys, rope
 * rendering and effects, and hooks them into connection and tick events. A hello step is armed on
 * each server join and ticked at the start of every client tick; on disconnect it is disarmed and
 * both local and remote grapple state are cleared.
 */
package ignis.votivegrapple.client;

import ignis.votivegrapple.client.config.RopeRenderConfig;
import ignis.votivegrapple.client.net.RemoteGrappleStore;
import ignis.votivegrapple.client.render.GrappleFx;
import ignis.votivegrapple.client.render.RopeRenderer;
import ignis.votivegrapple.input.GrappleKeys;
import ignis.votivegrapple.net.GrappleNet;
import ignis.votivegrapple.state.GrappleController;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VotiveGrappleClient implements ClientModInitializer {

	public static final Logger LOGGER = LoggerFactory.getLogger("votivegrapple");

	@Override
	public void onInitializeClient() {
		RopeRenderConfig.load();
		GrappleNet.register();
		ClientPlayConnectionEvents.JOIN.register(
				(handler, sender, client) -> GrappleNet.armHello());
		ClientTickEvents.START_CLIENT_TICK.register(GrappleNet::tickHello);
		GrappleKeys.register();
		RopeRenderer.register();
		GrappleFx.register();
		// Remote grapples advance at the end of each client tick, after the start-of-tick hello
		// step.
		ClientTickEvents.END_CLIENT_TICK.register(RemoteGrappleStore::tickAll);

		// Resetting here keeps one session's grapple state from carrying over into the next
		// connection.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			GrappleNet.disarmHello();
			GrappleController.reset();
			RemoteGrappleStore.clear();
		});

		LOGGER.info("[VotiveGrapple] client loaded");
	}
}

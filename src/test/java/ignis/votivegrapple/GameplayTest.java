/*
 * Drives the client grapple through keys, ticks and server packets, and checks GrappleController's
 * state, the packets the client sends (read back from Harness.server by type), the sounds and
 * particles the world records, item cooldowns and player motion. The tests cover firing,
 * attaching, dangling, reeling, rope wrapping, letting go, breaking, web mode, server-forced
 * teardown, mirroring of remote players and disconnecting. Each test starts with Harness.join, and
 * leave runs after every test, so sessions, config and remote entries do not carry over.
 */
package ignis.votivegrapple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import ignis.votivegrapple.client.net.RemoteGrappleStore;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_742;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The gameplay jobs, driven by keys and ticks through the stand-in game. */
class GameplayTest {

    @AfterEach
    void leave() {
        Harness.leave();
    }

    /**
     * A point 0.9 above the feet; its distance to the anchor tracks how much rope is out as jump
     * reels in and sneak pays out.
     */
    private static class_243 chest() {
        return Harness.player.method_19538().method_1031(0.0, 0.9, 0.0);
    }

    /**
     * Sound ids in play order, so a test can check both which sounds played and their sequence.
     */
    private static List<String> soundIds() {
        return Harness.world.sounds.stream().map(class_1937.Played::id).toList();
    }

    @Test
    void fireFliesThenAttachesUnderTheCeiling() throws Exception {
        Harness.join(true);
        Harness.use();
        assertEquals(GrappleState.FLYING, GrappleController.state());
        // The first sync packet carries the new state's ordinal in byte index 1.
        assertEquals(GrappleState.FLYING.ordinal(), Harness.server.ofType(Constants.C2S.GRAPPLE_SYNC).get(0)[1]);
        // The default shot puts a cooldown of 10 on item class_1802.field_8145; the web cast
        // further down leaves no cooldown.
        assertEquals(10, Harness.player.method_7357().cooldowns.get(class_1802.field_8145));
        // At this point the only sound recorded is the shot.
        assertEquals(List.of("minecraft:entity.fishing_bobber.throw"), soundIds());

        Harness.tick(2);
        assertEquals(GrappleState.ATTACHED_SWING, GrappleController.state());
        class_243 anchor = GrappleController.anchor();
        // Two ticks of flight are enough for the hook to attach, and the anchor sits 0.08 below y
        // 10.
        assertEquals(10.0 - 0.08, anchor.field_1351, 1.0E-9);
        // Compared as the exact action-bar text, formatting code included.
        assertEquals(List.of("\u00a7a\u0417\u0430\u0446\u0435\u043f"), Harness.player.actionBar);
        assertEquals("minecraft:entity.arrow.hit", Harness.world.sounds.get(1).id());
        // GrappleSounds.attach plays at the anchor rather than at the player, so the recorded
        // position matches the anchor exactly.
        assertEquals(0.0, Harness.world.sounds.get(1).at().method_1022(anchor));
        assertEquals(12, Harness.world.particles.size());
        // The GRAPPLE_ON payload is read as: one skipped leading byte, a byte equal to 1, the
        // anchor as three doubles, an int of 1200, then the attach sound id as UTF.
        ByteArrayDataInput start = ByteStreams.newDataInput(Harness.server.ofType(Constants.C2S.GRAPPLE_ON).get(0));
        start.readByte();
        assertEquals(1, start.readByte());
        // Comparing toString output checks the doubles survive the round trip unchanged.
        assertEquals(anchor.toString(), new class_243(start.readDouble(), start.readDouble(), start.readDouble()).toString());
        assertEquals(1200, start.readInt());
        assertEquals("minecraft:entity.arrow.hit", start.readUTF());
    }

    @Test
    void aHookInOpenSkyDanglesWithinItsBoundAndUseRecasts() throws Exception {
        Harness.join(false);
        Harness.use();
        // The loop stops after 60 ticks at most, so a hook that never leaves FLYING fails the next
        // assert rather than hanging.
        for (int i = 0; i < 60 && GrappleController.state() == GrappleState.FLYING; i++) Harness.tick(1);
        assertEquals(GrappleState.DANGLING, GrappleController.state());
        Harness.tick(5);
        class_243 muzzle = GrappleController.muzzleFrom(Harness.player.method_33571(), Harness.player.method_5828(1.0F));
        // The dangling hook must stay within lMax of the muzzle, allowing a 1e-6 tolerance.
        assertTrue(GrappleController.hookRenderPos(1.0F).method_1022(muzzle) <= GrappleController.lMax() + 1.0E-6);

        // Pressing use while dangling recasts: the state returns to FLYING and a second throw
        // sound is played.
        Harness.use();
        assertEquals(GrappleState.FLYING, GrappleController.state());
        assertEquals(2, soundIds().stream().filter(s -> s.endsWith("fishing_bobber.throw")).count());
    }

    @Test
    void swingingJumpReelsInSneakPaysOutAndNothingCountsAsFalling() throws Exception {
        Harness.join(true);
        Harness.attach();
        class_243 anchor = GrappleController.anchor();
        double start = chest().method_1022(anchor);
        // Holds the jump input for 40 ticks; the hook should pull the player higher than a plain
        // jump and shorten the rope by over 3 blocks.
        Harness.player.field_3913.field_3904 = true;
        Harness.tick(40);
        double reeled = chest().method_1022(anchor);
        assertTrue(Harness.player.method_23318() > 3.0, "a vanilla jump never gets this high");
        assertTrue(reeled < start - 3.0, start + " -> " + reeled);
        // Fall distance stays at zero while the player is on the rope.
        assertEquals(0.0F, Harness.player.field_6017);

        Harness.player.field_3913.field_3904 = false;
        // Releases jump and holds sneak for 15 ticks; the rope must lengthen by over 1 block, and
        // fall distance must still stay at zero.
        Harness.player.field_3913.field_3903 = true;
        Harness.tick(15);
        assertTrue(chest().method_1022(anchor) > reeled + 1.0);
        assertEquals(0.0F, Harness.player.field_6017);
    }

    @Test
    void aBlockInTheLineWrapsTheRopeUntilTheLineIsClear() throws Exception {
        Harness.join(true);
        Harness.attach();
        Harness.world.fill(1, 5, 0, 1, 5, 0);
        Harness.player.setPos(3.5, 1.0, 0.5);
        Harness.tick(1);
        // Three pivots are the anchor, one wrap point and the body; back at x 0.5 the line is
        // clear and the wrap point is dropped.
        assertEquals(3, GrappleController.pivots().size());
        Harness.player.setPos(0.5, 1.0, 0.5);
        Harness.tick(1);
        assertEquals(2, GrappleController.pivots().size());
    }

    @Test
    void attackLetsGoWithALaunchAndAirControlAndNeverReachesTheGame() throws Exception {
        Harness.join(true);
        // Before any session, an attack press reaches the game, which sets the baseline count of
        // 1.
        Harness.mc.attackKey.press();
        Harness.tick(1);
        assertEquals(1, Harness.mc.attacks);
        int mined = Harness.mc.miningTicks;
        // While attached, MinecraftClientMixin clears the breaking flag whenever ownsAttack is
        // true, so two ticks of held attack add no mining ticks.
        Harness.attach();
        Harness.tick(2);
        assertEquals(mined, Harness.mc.miningTicks, "holding attack mines nothing while the grapple owns it");
        Harness.mc.attackKey.release();

        // Reeling for 10 ticks first means the player lets go in mid-air.
        Harness.player.field_3913.field_3904 = true;
        Harness.tick(10);
        Harness.player.field_3913.field_3904 = false;
        Harness.player.method_18799(new class_243(1.0, 0.0, 0.0));
        // Clearing the received packets means the ofType checks below see only what letting go
        // sends.
        Harness.server.received.clear();
        // Press and release within one tick; onAttackInput consumes the press, so doAttack returns
        // before the game attack and the count stays at 1.
        Harness.mc.attackKey.press();
        Harness.mc.attackKey.release();
        Harness.tick(1);
        assertEquals(GrappleState.IDLE, GrappleController.state());
        assertEquals(1, Harness.mc.attacks, "the press is consumed");
        assertEquals(1, Harness.server.ofType(Constants.C2S.GRAPPLE_OFF).size());
        assertEquals(0, Harness.server.ofType(Constants.C2S.GRAPPLE_SYNC).get(0)[1]);
        assertTrue(soundIds().contains("minecraft:entity.fishing_bobber.retrieve"));
        class_243 v = Harness.player.method_18798();
        // The launch raises the +x velocity set just above 1.0 to over 1.2 and adds over 0.2 of
        // upward speed.
        assertTrue(v.field_1351 > 0.2 && v.field_1352 > 1.2, "launched: " + v);

        // Forward is +z here: vanilla air travel alone adds 0.02 * 0.91, air control 0.03 more.
        Harness.player.field_3913.field_3905 = 1.0F;
        Harness.tick(1);
        assertTrue(Harness.player.method_18798().field_1350 > 0.04, "air control: " + Harness.player.method_18798());
    }

    @Test
    void theSessionEndsWithoutTheItemAndBreaksOnAJumpLongerThanTheRope() throws Exception {
        Harness.join(true);
        Harness.attach();
        // Emptying the main hand ends the session on the next tick, and the client sends a
        // GRAPPLE_OFF.
        Harness.player.setStack(class_1268.field_5808, class_1799.field_8037);
        Harness.tick(1);
        assertEquals(GrappleState.IDLE, GrappleController.state());
        assertEquals(1, Harness.server.ofType(Constants.C2S.GRAPPLE_OFF).size());

        Harness.player.setStack(class_1268.field_5808, Harness.grapple(Constants.CMD_GRAPPLE_HAND));
        Harness.attach();
        // Two moves before a single tick carry the player 40 blocks from the anchor, further than
        // the rope reaches, so the session breaks in that tick.
        Harness.player.setPos(0.5, 1.0, 15.5);
        Harness.player.setPos(0.5, 1.0, 40.5);
        Harness.tick(1);
        assertEquals(GrappleState.IDLE, GrappleController.state());
        // A break is expected to leave the sound list empty.
        assertTrue(soundIds().isEmpty(), "a break is silent and has no launch");
    }

    @Test
    void theServerGrantsWebModeWhichCastsFromAnEmptyHand() throws Exception {
        Harness.join(true);
        Harness.webMode();
        assertEquals(List.of("\u00a7a\u041f\u0430\u0443\u0442\u0438\u043d\u0430 \u0410\u0440\u0430\u0445\u043d\u0438\u0434\u0430: \u0432\u043a\u043b"),
                Harness.player.actionBar);
        Harness.use();
        assertEquals(GrappleState.FLYING, GrappleController.state());
        assertEquals(HookType.WEB, GrappleController.activeType());
        // A web cast sets no item cooldown, unlike the default shot's 10.
        assertTrue(Harness.player.method_7357().cooldowns.isEmpty());

        // A revoke followed by a fresh grant leaves web mode off, so a new grant does not switch
        // it back on.
        Harness.server.webAbility(false);
        Harness.server.webAbility(true);
        assertFalse(GrappleController.isWebActive(), "a revoke turns web mode off");
    }

    @Test
    void serverForceOffTearsDownWithoutAnEndPacket() throws Exception {
        Harness.join(true);
        Harness.attach();
        Harness.server.forceOff();
        assertEquals(GrappleState.IDLE, GrappleController.state());
        // A server-forced teardown sends no GRAPPLE_OFF, but the client still syncs the idle
        // ordinal 0.
        assertTrue(Harness.server.ofType(Constants.C2S.GRAPPLE_OFF).isEmpty());
        assertEquals(0, Harness.server.ofType(Constants.C2S.GRAPPLE_SYNC).get(0)[1]);
    }

    @Test
    void remoteGrapplesAreMirroredInterpolatedAndDropped() throws Exception {
        Harness.join(true);
        class_742 other = new class_742(Harness.world);
        other.setPos(3.5, 1.0, 0.5);
        Harness.world.addEntity(other);
        int id = other.method_5628();
        Harness.server.remoteState(id, GrappleState.FLYING.ordinal(), 0, 3.5, 5.0, 0.5);
        Harness.tick(1);
        Harness.server.remoteState(id, GrappleState.FLYING.ordinal(), 0, 3.5, 7.0, 0.5);
        Harness.tick(1);
        // One tick after an update moves the hook from y 5 to y 7, it renders at y 6, midway; one
        // tick later it reaches 7.
        assertEquals(6.0, RemoteGrappleStore.get(id).hookRenderPos(1.0F).field_1351, 1.0E-9);
        Harness.tick(1);
        assertEquals(7.0, RemoteGrappleStore.get(id).hookRenderPos(1.0F).field_1351, 1.0E-9);

        // An IDLE update drops the entry immediately, without waiting for a tick.
        Harness.server.remoteState(id, GrappleState.IDLE.ordinal(), 0, 0.0, 0.0, 0.0);
        assertNull(RemoteGrappleStore.get(id));
        Harness.server.remoteState(id, GrappleState.ATTACHED_SWING.ordinal(), 0, 3.5, 9.92, 0.5);
        // An entry survives 40 ticks with no updates and is gone after the 41st.
        Harness.tick(40);
        assertNotNull(RemoteGrappleStore.get(id));
        Harness.tick(1);
        assertNull(RemoteGrappleStore.get(id), "silent for over 40 ticks");
        // A fresh update re-creates the entry, but removing the entity drops it again on the next
        // tick.
        Harness.server.remoteState(id, GrappleState.ATTACHED_SWING.ordinal(), 0, 3.5, 9.92, 0.5);
        other.remove();
        Harness.tick(1);
        assertNull(RemoteGrappleStore.get(id), "the player is gone");
    }

    @Test
    void disconnectResetsTheSessionAndForgetsRemotePlayers() throws Exception {
        Harness.join(true);
        Harness.attach();
        // The id 12345 matches no entity in the world; disconnecting still clears its entry along
        // with the local session.
        Harness.server.remoteState(12345, GrappleState.ATTACHED_SWING.ordinal(), 0, 3.5, 9.92, 0.5);
        Harness.mc.disconnect();
        assertEquals(GrappleState.IDLE, GrappleController.state());
        assertNull(RemoteGrappleStore.get(12345));
    }

    @Test
    void noParticlesWhenTheyAreOff() throws Exception {
        Harness.join(true);
        // With particles turned off, attaching still succeeds but spawns none of the 12 particles
        // the ceiling test expects.
        Harness.config("particles=false\n");
        Harness.attach();
        assertEquals(GrappleState.ATTACHED_SWING, GrappleController.state());
        assertTrue(Harness.world.particles.isEmpty());
    }

    @Test
    void emptyAndUnhandledServerPacketsChangeNothing() throws Exception {
        Harness.join(true);
        Harness.attach();
        // An empty payload and a lone REJECT byte must leave the attached session and the
        // web-ability flag as they were.
        Harness.server.push("empty", new byte[0]);
        Harness.server.push("REJECT", new byte[] {Constants.S2C.REJECT});
        assertEquals(GrappleState.ATTACHED_SWING, GrappleController.state());
        assertFalse(GrappleController.webAbilityGranted());
    }
}

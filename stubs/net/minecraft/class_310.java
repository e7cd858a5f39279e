// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310). A tick runs the tick events, the use and attack
 * keys and the world's entities; a frame draws the players, the first-person items, then the world
 * render events. Joining and leaving a world fire the connection events.
 */
public class class_310 {
    private static final int LIGHT = 0xF000F0;
    private static class_310 instance;

    /** The local player; typed one class up so that the mod's {@code instanceof class_746} compiles on Java 17. */
    public class_742 field_1724;
    public class_1937 field_1687;
    public final class_757 field_1773 = new class_757();
    /** Stand-in only: the attack and use keys, and what the game's own attack and mining did. */
    public final class_304 attackKey = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 useKey = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    public int attacks;
    public int miningTicks;
    /** Stand-in only: the renderers, and the buffers of the last frame. */
    public final class_922<class_742, class_591<class_742>> playerRenderer = new class_922<>(new class_591<>());
    private final class_918 itemRenderer = new class_918();
    public final class_759 heldItemRenderer = new class_759(itemRenderer);
    public class_4597.class_4598 buffers = new class_4597.class_4598();
    private final class_9779 tickCounter = new class_9779();
    private class_634 networkHandler;

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_9779 method_60646() {
        return tickCounter;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Stand-in only: enters a world as its player, connected to a server. */
    public void join(class_1937 world, class_746 player, BiConsumer<class_2960, byte[]> server) {
        field_1687 = world;
        field_1724 = player;
        world.addEntity(player);
        networkHandler = new class_634(server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, null, this);
    }

    /** Stand-in only: leaves the world. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
    }

    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1724 != null) {
            boolean attacked = false;
            while (attackKey.method_1436()) attacked |= method_1536();
            while (useKey.method_1436()) method_1583();
            method_1590(!attacked && attackKey.method_1434());
        }
        if (field_1687 != null) field_1687.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private boolean method_1536() {
        attacks++;
        field_1724.method_6104(class_1268.field_5808);
        return false;
    }

    /** Item use: each non-empty hand in turn goes through the interaction, which fires UseItemCallback. */
    private void method_1583() {
        for (class_1268 hand : class_1268.values()) {
            if (field_1724.method_5998(hand).method_7960()) continue;
            if (UseItemCallback.EVENT.invoker().interact(field_1724, field_1687, hand).accepted()) return;
        }
    }

    private void method_1590(boolean breaking) {
        if (breaking) miningTicks++;
    }

    /** Stand-in only: one frame, in first person or from behind the player. */
    public void render(float tickDelta, boolean thirdPerson) {
        tickCounter.tickDelta = tickDelta;
        buffers = new class_4597.class_4598();
        itemRenderer.drawn.clear();
        class_286.drawn.clear();
        class_4184 camera = field_1773.method_19418();
        camera.update(field_1724, thirdPerson, tickDelta);
        class_243 cam = camera.method_19326();
        for (class_1657 p : field_1687.method_18456()) {
            if (p == field_1724 && !thirdPerson) continue;
            class_4587 matrices = new class_4587();
            matrices.method_22904(class_3532.method_16436(tickDelta, p.field_6014, p.method_23317()) - cam.field_1352,
                    class_3532.method_16436(tickDelta, p.field_6036, p.method_23318()) - cam.field_1351,
                    class_3532.method_16436(tickDelta, p.field_5969, p.method_23321()) - cam.field_1350);
            playerRenderer.method_4054((class_742) p, p.method_36454(), tickDelta, matrices, buffers, LIGHT);
        }
        if (!thirdPerson) {
            for (class_1268 hand : class_1268.values()) {
                heldItemRenderer.method_3228(field_1724, tickDelta, field_1724.method_36455(), hand, 0.0F,
                        field_1724.method_5998(hand), 0.0F, new class_4587(), buffers, LIGHT);
            }
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                new WorldRenderContext(new class_4587(), buffers, camera, tickCounter, field_1687));
    }
}

// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's LivingEntity (class_1309): body and head yaw, hands, and vanilla travel. */
public abstract class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6283;
    public float field_6259;
    public float field_6241;
    /** Stand-in only: whether jump is held this tick, and how often a hand swung. */
    protected boolean jumping;
    public int swings;
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};

    protected class_1309(class_1937 world) {
        super(world);
    }

    /** Stand-in only: the main arm. */
    public class_1306 mainArm = class_1306.field_6183;

    public class_1306 method_6068() {
        return mainArm;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    /** Stand-in only: puts a stack in a hand. */
    public void setStack(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public void method_6104(class_1268 hand) {
        swings++;
    }

    public boolean method_6128() {
        return false;
    }

    @Override
    public void setRotation(float yaw, float pitch) {
        super.setRotation(yaw, pitch);
        field_6283 = yaw;
        field_6241 = yaw;
    }

    @Override
    public void tick() {
        super.tick();
        field_6220 = field_6283;
        field_6259 = field_6241;
    }

    /** Vanilla-like travel: jump off the ground, input push, move, then gravity and drag. */
    public void method_6091(class_243 input) {
        class_243 v = method_18798();
        if (jumping && method_24828()) v = new class_243(v.field_1352, 0.42, v.field_1350);
        double yaw = Math.toRadians(method_36454());
        double speed = method_24828() ? 0.1 : 0.02;
        v = v.method_1031((input.field_1352 * Math.cos(yaw) - input.field_1350 * Math.sin(yaw)) * speed, 0.0,
                (input.field_1350 * Math.cos(yaw) + input.field_1352 * Math.sin(yaw)) * speed);
        method_18799(v);
        method_5784(class_1313.field_6308, v);
        v = method_18798();
        method_18799(new class_243(v.field_1352 * 0.91, (v.field_1351 - 0.08) * 0.98, v.field_1350 * 0.91));
    }
}

// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Camera (class_4184): at the player's eye, or 4 blocks behind it. */
public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private boolean thirdPerson;

    public class_243 method_19326() {
        return pos;
    }

    public boolean method_19333() {
        return thirdPerson;
    }

    /** Stand-in only: follows the player for a frame. */
    public void update(class_1297 player, boolean thirdPerson, float tickDelta) {
        this.thirdPerson = thirdPerson;
        class_243 eye = player.method_5836(tickDelta);
        pos = thirdPerson ? eye.method_1020(player.method_5828(tickDelta).method_1021(4.0)) : eye;
    }
}

// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays. */
public final class class_3417 {
    public static final class_3414 field_14596 = of("entity.fishing_bobber.throw");
    public static final class_3414 field_15093 = of("entity.fishing_bobber.retrieve");
    public static final class_3414 field_15151 = of("entity.arrow.hit");
    public static final class_3414 field_15170 = of("entity.spider.ambient");
    public static final class_3414 field_14760 = of("entity.spider.step");

    private class_3417() {}

    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}

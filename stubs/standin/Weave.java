// Stand-in for Fabric Loader, not its code: only what the mod needs (see README).
package standin;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for the loader's class transformation, done at build time: applies the mod's mixins
 * (its mixins config and refmap, through Mixin itself) to the stand-in game classes, in place.
 */
public final class Weave {
    private Weave() {}

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("votivegrapple.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Path root = Path.of(args[0]);
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root.resolve("net/minecraft"))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            byte[] in = Files.readAllBytes(file);
            // Already woven by an earlier build whose classes were not recompiled.
            if (new String(in, StandardCharsets.ISO_8859_1).contains("MixinMerged")) continue;
            String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            byte[] out = StandInService.transformer.transformClassBytes(name, name, in);
            if (out != in) {
                Files.write(file, out);
                System.out.println("woven " + name);
            }
        }
    }
}

// Stand-in for the mod loader's Mixin part (the real game's loader is not available here):
// a java agent (Premain-Class of the stubs jar) that boots Sponge Mixin, adds the mixin configs
// named by every fabric.mod.json on the class path, and runs Mixin's transformer on each class
// as it loads. Use: java -javaagent:stubs.jar -cp <stubs, mod, mixin, asm, gson, guava> Main
package standin.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "standin/"};
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // no platform agent reports a side: pick one, else "client"/"server" mixin lists are skipped
        MixinEnvironment.getDefaultEnvironment().setSide("server".equals(args)
                ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        StubMixinService service = (StubMixinService) MixinService.getService();
        Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                if (!mod.has("mixins")) continue;
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(entry.isJsonObject()
                            ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent(service.createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || name == null || busy.get()) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        busy.set(true);
        try {
            String dotted = name.replace('/', '.');
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM ignores exceptions thrown here (and empty results) and would load the class
            // unmixed: report it and hand back a non-class so the load fails with ClassFormatError.
            System.err.println("[StubLoader] Mixin failed on " + name + ":");
            t.printStackTrace();
            return new byte[] {0};
        } finally {
            busy.set(false);
        }
    }
}

// Stand-in for the mod loader's Mixin service (the real game's loader is not available here):
// tells Sponge Mixin how to find classes, class bytes and resources on the plain class path,
// and keeps Mixin's global properties. Registered through META-INF/services; used by MixinAgent.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class StubMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<String, Object> PROPERTIES = new HashMap<>();
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private IConsumer<MixinEnvironment.Phase> phaseConsumer;

    record Key(String name) implements IPropertyKey {}

    // --- IMixinService ---
    @Override public String getName() { return "StubLoader"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    /** Mixin's default logger prints nothing; print WARN and worse (to stderr: stdout is Surefire's channel). */
    @Override protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name) {
            @Override public void log(Level level, String message, Object... params) {
                if (level.compareTo(Level.WARN) <= 0) super.log(level, message, params);
            }
            @Override public void log(Level level, String message, Throwable t) {
                if (level.compareTo(Level.WARN) <= 0) super.log(level, message, t);
            }
        };
    }

    /** Mixin hands the service its phase switch here; keep it to leave PREINIT later. */
    @Override public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> consumer) {
        super.wire(phase, consumer);
        phaseConsumer = consumer;
    }

    void gotoPhase(MixinEnvironment.Phase phase) { phaseConsumer.accept(phase); }

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    // --- IClassProvider ---
    @Deprecated @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, LOADER);
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, StubMixinService.class.getClassLoader());
    }

    // --- IClassBytecodeProvider: class bytes are read from the class path as resources ---
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }
    /**
     * The runTransformers flag is ignored here, so the bytes always come unchanged from the
     * class-path resource. The mod loader's own service can instead hand back bytes that have
     * already passed through its other transformers when that flag is set.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    // --- IGlobalPropertyService (a separate instance is made by ServiceLoader, so the map is static) ---
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { synchronized (PROPERTIES) { return (T) PROPERTIES.get(((Key) key).name()); } }
    @Override public void setProperty(IPropertyKey key, Object value) { synchronized (PROPERTIES) { PROPERTIES.put(((Key) key).name(), value); } }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T def) {
        synchronized (PROPERTIES) { return (T) PROPERTIES.getOrDefault(((Key) key).name(), def); }
    }
    @Override public String getPropertyString(IPropertyKey key, String def) {
        Object value = getProperty(key, null);
        return value != null ? value.toString() : def;
    }
}

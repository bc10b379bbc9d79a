// Stand-in loader: the Mixin service of the stand-in host's java agent (written for this build; not FML's code).
package standin.agent;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Serves Mixin in a plain JVM: class bytes come from class-path resources (classes are never loaded to be read),
 * the transformer factory Mixin offers is kept for the agent, and the phase consumer Mixin wires in lets the agent
 * move the environment to phase DEFAULT.
 */
public class StandinMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    static volatile StandinMixinService instance;

    private IMixinTransformerFactory transformerFactory;
    private IConsumer<MixinEnvironment.Phase> phaseConsumer;
    private final IContainerHandle container = new ContainerHandleVirtual("standin");

    public StandinMixinService() {
        instance = this;
    }

    static ClassLoader loader() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        return loader != null ? loader : StandinMixinService.class.getClassLoader();
    }

    IMixinTransformerFactory transformerFactory() {
        return transformerFactory;
    }

    void gotoPhase(MixinEnvironment.Phase phase) {
        if (phaseConsumer == null) {
            throw new IllegalStateException("Mixin did not wire a phase consumer");
        }
        phaseConsumer.accept(phase);
    }

    @Override
    public String getName() {
        return "StandinAgent";
    }

    @Override
    public boolean isValid() {
        // Always true, with no check of the host, whereas Mixin's own services report themselves
        // valid only when their launcher's classes are present.
        return true;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformerFactory = factory;
        }
        super.offer(internal);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        this.phaseConsumer = phaseConsumer;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return container;
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return loader().getResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(String name) {
        return new StderrLogger(name);
    }

    // IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        // Returns no entries instead of the URLs of the class path, for a method Mixin's interface
        // marks deprecated.
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader());
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, StandinMixinService.class.getClassLoader());
    }

    // IClassBytecodeProvider: reads the class file as a resource, never loads the class

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        // The runTransformers flag is ignored and the node always comes from the untransformed
        // class-file resource, whereas Mixin's interface asks for the host's other transformers to
        // run first when it is true.
        String resource = name.replace('.', '/') + ".class";
        InputStream in = loader().getResourceAsStream(resource);
        if (in == null) {
            in = ClassLoader.getPlatformClassLoader().getResourceAsStream(resource);
        }
        if (in == null) {
            in = Object.class.getResourceAsStream("/" + resource);
        }
        if (in == null) {
            throw new ClassNotFoundException(name);
        }
        byte[] bytes;
        try (InputStream stream = in) {
            bytes = stream.readAllBytes();
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    /** Mixin's default logger drops everything; this one prints to stderr (debug and trace stay quiet). */
    static final class StderrLogger extends LoggerAdapterAbstract {
        private static final boolean VERBOSE = Boolean.getBoolean("standin.mixin.verbose");

        StderrLogger(String name) {
            super(name);
        }

        @Override
        public String getType() {
            return "stderr";
        }

        @Override
        public void catching(Level level, Throwable t) {
            log(level, "Catching", t);
        }

        @Override
        public void log(Level level, String message, Object... params) {
            if (!enabled(level)) {
                return;
            }
            Throwable thrown = null;
            if (params != null && params.length > 0 && params[params.length - 1] instanceof Throwable t) {
                thrown = t;
            }
            print(level, format(message, params), thrown);
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            if (enabled(level)) {
                print(level, message, t);
            }
        }

        @Override
        public <T extends Throwable> T throwing(T t) {
            log(Level.WARN, "Throwing", t);
            return t;
        }

        private static boolean enabled(Level level) {
            return VERBOSE || level.ordinal() <= Level.INFO.ordinal();
        }

        private void print(Level level, String message, Throwable t) {
            PrintStream err = System.err;
            err.println("[mixin/" + level + "] " + message);
            if (t != null) {
                t.printStackTrace(err);
            }
        }

        private static String format(String message, Object... params) {
            if (message == null || params == null || params.length == 0) {
                return String.valueOf(message);
            }
            StringBuilder sb = new StringBuilder();
            int p = 0;
            int i = 0;
            while (i < message.length()) {
                if (i + 1 < message.length() && message.charAt(i) == '{' && message.charAt(i + 1) == '}'
                        && p < params.length) {
                    sb.append(params[p++]);
                    i += 2;
                } else {
                    sb.append(message.charAt(i++));
                }
            }
            return sb.toString();
        }
    }
}

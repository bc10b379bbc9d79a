// Stand-in loader: the java agent that applies the mods' mixins with the real Mixin library, as FML does at load (not FML's code).
package standin.agent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

/**
 * premain: boots Mixin on {@link StandinMixinService}, adds the mixin config of every mod on the class path (the
 * {@code [[mixins]]} entries of each {@code META-INF/neoforge.mods.toml}), moves to phase DEFAULT and hands every
 * loaded class to Mixin's transformer. A failing transformation halts the JVM: the JVM would otherwise swallow the
 * exception and load the class unpatched.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "standin/agent/",
        "org/slf4j/", "org/apache/logging/", "com/google/gson/", "com/google/common/"
    };
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");

    private static IMixinTransformer transformer;
    private static Method defineClass;
    /** Classes the agent defined for Mixin, by loader, so each is defined once. */
    private static final Map<ClassLoader, Set<String>> GENERATED = new ConcurrentHashMap<>();
    private static final ThreadLocal<Boolean> DEFINING = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(inst);
        } catch (Throwable t) {
            System.err.println("[standin agent] Mixin failed to start");
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
        }
    }

    private static void start(Instrumentation inst) throws Exception {
        // Defining classes Mixin generates needs ClassLoader.defineClass: open java.lang to the agent.
        Module agentModule = MixinAgent.class.getModule();
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(agentModule)), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class,
                int.class, ProtectionDomain.class);
        defineClass.setAccessible(true);

        System.setProperty("mixin.service", StandinMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
            System.err.println("[mixin/INFO] Registered mixin config " + config);
        }
        StandinMixinService service = StandinMixinService.instance;
        if (service == null) {
            throw new IllegalStateException("Mixin did not select the stand-in service");
        }
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformerFactory factory = service.transformerFactory();
        if (factory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory");
        }
        transformer = factory.createTransformer();
        inst.addTransformer(new Transformer(), false);
    }

    /** The mixin configs named by {@code [[mixins]] config = "..."} in every mods.toml on the class path. */
    static List<String> mixinConfigs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> tomls = StandinMixinService.loader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            String text;
            try (InputStream in = url.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            boolean inMixins = false;
            for (String line : text.split("\\R")) {
                String trimmed = line.trim();
                if (trimmed.startsWith("[")) {
                    inMixins = trimmed.replace(" ", "").equals("[[mixins]]");
                    continue;
                }
                if (inMixins) {
                    Matcher m = CONFIG.matcher(line);
                    if (m.find()) {
                        configs.add(m.group(1));
                    }
                }
            }
        }
        return new ArrayList<>(configs);
    }

    static boolean skipped(String internalName) {
        for (String prefix : SKIPPED) {
            if (internalName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                ProtectionDomain domain, byte[] bytes) {
            if (className == null || loader == null || classBeingRedefined != null || DEFINING.get()
                    || skipped(className)) {
                return null;
            }
            try {
                String name = className.replace('/', '.');
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                if (out == null || out == bytes || Arrays.equals(out, bytes)) {
                    return null;
                }
                defineGenerated(loader, domain, out);
                return out;
            } catch (Throwable t) {
                System.err.println("[standin agent] Mixin failed to transform " + className + "; stopping.");
                t.printStackTrace();
                System.err.flush();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }

    /**
     * Defines the classes Mixin generated for a transformed class ({@code @ModifyArgs} Args subclasses, copies of
     * anonymous classes in mixins): each class it references that no class-path resource provides and that Mixin can
     * generate.
     */
    private static void defineGenerated(ClassLoader loader, ProtectionDomain domain, byte[] classBytes)
            throws Exception {
        Set<String> done = GENERATED.computeIfAbsent(loader, l -> ConcurrentHashMap.newKeySet());
        MixinEnvironment env = MixinEnvironment.getCurrentEnvironment();
        for (String ref : referencedClasses(classBytes)) {
            if (ref.startsWith("[") || done.contains(ref) || loader.getResource(ref + ".class") != null
                    || ref.startsWith("java/")) {
                continue;
            }
            String name = ref.replace('/', '.');
            byte[] generated = transformer.generateClass(env, name);
            if (generated == null) {
                continue;
            }
            done.add(ref);
            DEFINING.set(true);
            try {
                defineClass.invoke(loader, name, generated, 0, generated.length, domain);
            } finally {
                DEFINING.set(false);
            }
            defineGenerated(loader, domain, generated);
        }
    }

    /** The internal names in the CONSTANT_Class entries of a class file. */
    private static Set<String> referencedClasses(byte[] classBytes) {
        ClassReader reader = new ClassReader(classBytes);
        Set<String> names = new LinkedHashSet<>();
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset > 0 && classBytes[offset - 1] == 7) {
                names.add(reader.readUTF8(offset, buf));
            }
        }
        return names;
    }
}

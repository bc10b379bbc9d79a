// Stand-in loader: finds the mods on the class path and scans their class files, as FML's discovery does (written for this build; not FML's code).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Reads every {@code META-INF/neoforge.mods.toml} on the class path and scans the class files of the directory or jar
 * holding it for {@code @Mod} and {@code @EventBusSubscriber} classes, reading them with ASM (nothing is loaded).
 */
public final class ModScanner {
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final String DIST_DESC = "Lnet/neoforged/api/distmarker/Dist;";

    /** One mod entry of a mods.toml. */
    public record ModInfo(String modId, String version, String displayName) {
    }

    /** A class carrying {@code @Mod(value, dist)}. */
    public record ModClass(String className, String modId, List<Dist> dists) {
    }

    /** A class carrying {@code @EventBusSubscriber(value, modid)}; an empty modid means the file's mod. */
    public record SubscriberClass(String className, String modId, List<Dist> dists) {
    }

    /** One mod file: where it lies, what its toml declares and what its classes carry. */
    public record ModFile(URL toml, List<ModInfo> mods, List<String> mixinConfigs, List<ModClass> modClasses,
            List<SubscriberClass> subscribers) {
    }

    private ModScanner() {
    }

    public static List<ModFile> scan(ClassLoader loader) {
        List<ModFile> files = new ArrayList<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                files.add(scanFile(tomls.nextElement()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }

    private static ModFile scanFile(URL toml) throws IOException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<Map<String, Object>> mods = new ArrayList<>();
        List<Map<String, Object>> mixins = new ArrayList<>();
        Map<String, Object> table = null;
        boolean inMultiline = false;
        // Only the key-value lines of [[mods]] and [[mixins]] tables are kept, and multi-line
        // strings are skipped; FML reads mods.toml with a full TOML parser, including its
        // dependency tables.
        for (String raw : text.split("\\R")) {
            if (inMultiline) {
                inMultiline = !raw.contains("\'\'\'") && !raw.contains("\"\"\"");
                continue;
            }
            String line = ConfigFiles.stripComment(raw).trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("[")) {
                String header = line.replace(" ", "");
                table = new LinkedHashMap<>();
                if (header.equals("[[mods]]")) {
                    mods.add(table);
                } else if (header.equals("[[mixins]]")) {
                    mixins.add(table);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = raw.substring(raw.indexOf('=') + 1).trim();
            if (value.startsWith("'''") || value.startsWith("\"\"\"")) {
                // A multi-line string (a description): not read by the stand-in.
                inMultiline = value.length() < 6 || !(value.endsWith("'''") || value.endsWith("\"\"\""));
                continue;
            }
            if (table != null) {
                table.put(line.substring(0, eq).trim(), ConfigFiles.value(line.substring(eq + 1).trim()));
            }
        }
        List<ModInfo> modInfos = new ArrayList<>();
        for (Map<String, Object> mod : mods) {
            String id = String.valueOf(mod.get("modId"));
            // The version is kept as written, unlike FML, which replaces a "${file.jarVersion}"
            // value with the jar manifest's Implementation-Version.
            modInfos.add(new ModInfo(id, String.valueOf(mod.getOrDefault("version", "0")),
                    String.valueOf(mod.getOrDefault("displayName", id))));
        }
        List<String> mixinConfigs = new ArrayList<>();
        for (Map<String, Object> mixin : mixins) {
            if (mixin.get("config") != null) {
                mixinConfigs.add(String.valueOf(mixin.get("config")));
            }
        }
        List<ModClass> modClasses = new ArrayList<>();
        List<SubscriberClass> subscribers = new ArrayList<>();
        forEachClassFile(toml, bytes -> readAnnotations(bytes, modClasses, subscribers));
        return new ModFile(toml, modInfos, mixinConfigs, modClasses, subscribers);
    }

    private interface ClassBytes {
        void accept(byte[] bytes) throws IOException;
    }

    /** Visits the class files of the directory or jar that holds the toml. */
    private static void forEachClassFile(URL toml, ClassBytes consumer) throws IOException {
        switch (toml.getProtocol()) {
            case "file" -> {
                Path root;
                try {
                    root = Path.of(toml.toURI()).getParent().getParent();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                // Next to the resources of a Maven build sit the classes (target/classes holds both).
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path path : (Iterable<Path>) paths::iterator) {
                        if (path.toString().endsWith(".class") && Files.isRegularFile(path)) {
                            consumer.accept(Files.readAllBytes(path));
                        }
                    }
                }
            }
            case "jar" -> {
                JarURLConnection connection = (JarURLConnection) toml.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                consumer.accept(in.readAllBytes());
                            }
                        }
                    }
                }
            }
            default -> throw new IOException("Cannot scan mod file at " + toml);
        }
    }

    private static void readAnnotations(byte[] bytes, List<ModClass> modClasses, List<SubscriberClass> subscribers) {
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD_DESC) && !descriptor.equals(SUBSCRIBER_DESC)) {
                    return null;
                }
                boolean isMod = descriptor.equals(MOD_DESC);
                Map<String, Object> values = new LinkedHashMap<>();
                List<Dist> dists = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        String distName = isMod ? "dist" : "value";
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String ignored, String enumDescriptor, String value) {
                                if (name.equals(distName) && enumDescriptor.equals(DIST_DESC)) {
                                    dists.add(Dist.valueOf(value));
                                }
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        List<Dist> sides = dists.isEmpty() ? List.of(Dist.values()) : List.copyOf(dists);
                        if (isMod) {
                            modClasses.add(new ModClass(className, String.valueOf(values.get("value")), sides));
                        } else {
                            subscribers.add(new SubscriberClass(className,
                                    String.valueOf(values.getOrDefault("modid", "")), sides));
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}

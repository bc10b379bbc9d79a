// Stand-in loader: lists the resource files under a top folder (assets/ or data/) of every class-path root, as the
// game's resource packs would (written for this build; not Mojang's code).
package standin;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClassPathResources {
    private ClassPathResources() {
    }

    /** Every file under {@code top} (e.g. "data"), keyed by its path below it ("ns/enchantment/x.json"). */
    public static Map<String, URL> list(String top) {
        Map<String, URL> result = new LinkedHashMap<>();
        ClassLoader loader = ClassPathResources.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources(top + "/");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path base = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            // Where two class-path roots hold the same path, the first root listed
                            // keeps it and later ones are ignored, whereas the game's resource
                            // manager lets a pack higher in the list override lower ones.
                            result.putIfAbsent(base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    URLConnection connection = root.openConnection();
                    if (connection instanceof JarURLConnection jarConnection) {
                        jarConnection.setUseCaches(false);
                        String jarBase = root.toString().substring(0, root.toString().indexOf("!/") + 2);
                        try (JarFile jar = jarConnection.getJarFile()) {
                            Enumeration<JarEntry> entries = jar.entries();
                            while (entries.hasMoreElements()) {
                                String name = entries.nextElement().getName();
                                if (name.startsWith(top + "/") && !name.endsWith("/")) {
                                    result.putIfAbsent(name.substring(top.length() + 1), new URL(jarBase + name));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the " + top + " resources", e);
        }
        return result;
    }
}

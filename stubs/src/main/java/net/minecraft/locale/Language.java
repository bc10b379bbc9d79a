// Stand-in for Minecraft 1.21.8's net.minecraft.locale.Language (written for this mod's build; not Mojang's code).
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The translation table. The default instance holds every {@code assets/<ns>/lang/en_us.json} found on the class
 * path (directories and jars), merged; a key missing from all of them resolves to itself.
 */
public abstract class Language {
    public static final String DEFAULT = "en_us";
    private static final String LANG_FILE = DEFAULT + ".json";

    private static volatile Language instance;

    public static Language getInstance() {
        Language current = instance;
        if (current == null) {
            synchronized (Language.class) {
                current = instance;
                if (current == null) {
                    current = loadDefault();
                    instance = current;
                }
            }
        }
        return current;
    }

    public abstract String getOrDefault(String key, String defaultValue);

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    /** Reads one lang file: a flat JSON object of string values. */
    public static void loadFromJson(InputStream stream, java.util.function.BiConsumer<String, String> output) {
        JsonObject object = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            // Each value is passed on unchanged; Minecraft's loader first rewrites %d and %f style
            // format specifiers to %s, which this stub does not.
            output.accept(entry.getKey(), entry.getValue().getAsString());
        }
    }

    private static Language loadDefault() {
        Map<String, String> table = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Language.class.getClassLoader();
        }
        // Unlike Minecraft, which reads only the vanilla en_us.json, this stub merges every
        // namespace's en_us.json found on the class path.
        for (URL url : findLangFiles(loader)) {
            try (InputStream in = url.openStream()) {
                loadFromJson(in, table::put);
            } catch (IOException | RuntimeException e) {
                System.err.println("[Language] Failed to load " + url + ": " + e);
            }
        }
        Map<String, String> storage = Map.copyOf(table);
        return new Language() {
            @Override
            public String getOrDefault(String key, String defaultValue) {
                return storage.getOrDefault(key, defaultValue);
            }
        };
    }

    /** Every assets/<ns>/lang/en_us.json on the class path. */
    private static List<URL> findLangFiles(ClassLoader loader) {
        List<URL> result = new ArrayList<>();
        standin.ClassPathResources.list("assets").forEach((path, url) -> {
            String[] parts = path.split("/");
            if (parts.length == 3 && parts[1].equals("lang") && parts[2].equals(LANG_FILE)) {
                result.add(url);
            }
        });
        return result;
    }
}

// Stand-in loader: loads the mods' registered configs, as FML's config tracker does (written for this build; not FML's code).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/**
 * Keeps the registered {@link ModConfig}s and loads them by type: values come from {@code <gameDir>/config/<file>}
 * (a plain TOML subset: {@code [section]} headers and {@code key = value} lines) when that file exists; otherwise
 * the spec keeps its defaults. COMMON and CLIENT configs load at start, SERVER ones with the world, STARTUP ones
 * at once.
 */
public final class ConfigFiles {
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static final Set<ModConfig.Type> LOADED_TYPES = EnumSet.noneOf(ModConfig.Type.class);

    private ConfigFiles() {
    }

    /** Called by {@code ModContainer.registerConfig}: remembers the config and loads it if its stage has passed. */
    public static synchronized void onRegistered(ModConfig config) {
        CONFIGS.add(config);
        if (config.getType() == ModConfig.Type.STARTUP || LOADED_TYPES.contains(config.getType())) {
            load(config);
        }
    }

    /** Loads every registered config of one type (the loader calls this at the matching stage). */
    public static synchronized void loadConfigs(ModConfig.Type type) {
        LOADED_TYPES.add(type);
        for (ModConfig config : CONFIGS) {
            if (config.getType() == type) {
                load(config);
            }
        }
    }

    public static Path configDir() {
        return net.neoforged.fml.loading.FMLPaths.CONFIGDIR.get();
    }

    private static void load(ModConfig config) {
        Path file = configDir().resolve(config.getFileName());
        Map<String, Object> values = new LinkedHashMap<>();
        if (Files.isRegularFile(file)) {
            try {
                values.putAll(parse(Files.readAllLines(file, StandardCharsets.UTF_8)));
            } catch (IOException | IllegalArgumentException e) {
                throw new IllegalStateException("Cannot read config " + file + ": " + e.getMessage(), e);
            }
        }
        config.setConfig(new Loaded(values));
    }

    private record Loaded(Map<String, Object> config) implements IConfigSpec.ILoadedConfig {
        @Override
        public void save() {
            // The stand-in keeps config values in memory; nothing is written to the game directory.
        }
    }

    /** Parses the TOML subset the stand-in reads: sections, comments and scalar or list values. */
    public static Map<String, Object> parse(List<String> lines) {
        Map<String, Object> values = new LinkedHashMap<>();
        String section = "";
        for (String raw : lines) {
            String line = stripComment(raw).trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.replace("[", "").replace("]", "").trim();
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("not a key = value line: " + raw);
            }
            String key = unquote(line.substring(0, eq).trim());
            values.put(section.isEmpty() ? key : section + "." + key, value(line.substring(eq + 1).trim()));
        }
        return values;
    }

    static String stripComment(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '#' && !quoted) {
                return line.substring(0, i);
            }
        }
        return line;
    }

    static Object value(String text) {
        if (text.startsWith("[") && text.endsWith("]")) {
            List<Object> list = new ArrayList<>();
            for (String part : splitList(text.substring(1, text.length() - 1))) {
                if (!part.isBlank()) {
                    list.add(value(part.trim()));
                }
            }
            return list;
        }
        if (text.startsWith("\"") || text.startsWith("'")) {
            return unquote(text);
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.parseBoolean(text);
        }
        try {
            long l = Long.parseLong(text.replace("_", ""));
            return l == (int) l ? (Object) (int) l : (Object) l;
        } catch (NumberFormatException ignored) {
            // not an integer
        }
        try {
            return Double.parseDouble(text.replace("_", ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("unreadable value: " + text);
        }
    }

    private static List<String> splitList(String body) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (char c : body.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        parts.add(current.toString());
        return parts;
    }

    static String unquote(String text) {
        if (text.length() >= 2 && (text.startsWith("\"") && text.endsWith("\"")
                || text.startsWith("'") && text.endsWith("'"))) {
            return text.substring(1, text.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return text;
    }
}

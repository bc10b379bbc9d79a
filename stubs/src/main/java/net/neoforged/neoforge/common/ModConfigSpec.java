// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.ModConfigSpec (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;
import org.jetbrains.annotations.Nullable;

/**
 * A config spec built with {@link Builder}: named values with defaults, comments and ranges. Values
 * read from the loaded config are checked and replaced by the default when missing or invalid.
 */
public class ModConfigSpec implements IConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private final Map<String, String> comments;
    @Nullable
    private ILoadedConfig loadedConfig;

    private ModConfigSpec(Map<String, ConfigValue<?>> values, Map<String, String> comments) {
        this.values = Collections.unmodifiableMap(values);
        this.comments = Collections.unmodifiableMap(comments);
        for (ConfigValue<?> value : values.values()) {
            value.spec = this;
        }
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public void acceptConfig(@Nullable ILoadedConfig config) {
        this.loadedConfig = config;
        if (config != null) {
            boolean changed = false;
            for (ConfigValue<?> value : values.values()) {
                Object raw = config.config().get(value.pathString());
                Object corrected = value.correct(raw);
                if (!Objects.equals(raw, corrected)) {
                    config.config().put(value.pathString(), corrected);
                    changed = true;
                }
            }
            if (changed) {
                config.save();
            }
        }
        for (ConfigValue<?> value : values.values()) {
            value.clearCache();
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Missing pop() for " + String.join(".", currentPath));
            }
            return new ModConfigSpec(new LinkedHashMap<>(values), new LinkedHashMap<>(comments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private final Function<Object, Object> converter;
        @Nullable
        ModConfigSpec spec;
        @Nullable
        private T cached;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator, Function<Object, Object> converter) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.converter = converter;
        }

        String pathString() {
            return String.join(".", path);
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        /** The value to keep for a raw loaded value: the converted value when valid, else the default. */
        Object correct(@Nullable Object raw) {
            if (raw == null) {
                return getDefault();
            }
            Object converted = converter.apply(raw);
            return converted != null && validator.test(converted) ? converted : getDefault();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            if (spec == null || spec.loadedConfig == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            if (cached == null) {
                cached = (T) correct(spec.loadedConfig.config().get(pathString()));
            }
            return cached;
        }

        void clearCache() {
            cached = null;
        }
    }
}

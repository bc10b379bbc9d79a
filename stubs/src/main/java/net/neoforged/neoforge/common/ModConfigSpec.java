// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.ModConfigSpec (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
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

    /** The values by dotted path, in definition order. */
    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public void save() {
        if (loadedConfig != null) {
            loadedConfig.save();
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        @Nullable
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            takeComment(String.join(".", full));
            currentPath.addAll(path);
            return this;
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            }
            for (int i = 0; i < count; i++) {
                currentPath.removeLast();
            }
            return this;
        }

        public <T> ConfigValue<T> define(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(new ConfigValue<>(fullPath(path), defaultSupplier, validator, v -> v));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return define(split(path), () -> defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Missing pop() for " + String.join(".", currentPath));
            }
            return new ModConfigSpec(new LinkedHashMap<>(values), new LinkedHashMap<>(comments));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            String key = value.pathString();
            if (values.containsKey(key)) {
                throw new IllegalStateException("Config value " + key + " is defined twice");
            }
            takeComment(key);
            values.put(key, value);
            return value;
        }

        private void takeComment(String key) {
            if (pendingComment != null) {
                comments.put(key, pendingComment);
                pendingComment = null;
            }
        }

        private List<String> fullPath(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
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

        public void set(T value) {
            if (spec == null || spec.loadedConfig == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded.");
            }
            spec.loadedConfig.config().put(pathString(), value);
            cached = null;
        }

        public void save() {
            if (spec != null) {
                spec.save();
            }
        }

        void clearCache() {
            cached = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, () -> defaultValue, v -> v instanceof Boolean, v -> v instanceof String s
                    ? (s.equalsIgnoreCase("true") ? Boolean.TRUE : s.equalsIgnoreCase("false") ? Boolean.FALSE : null) : v);
        }

        public boolean getAsBoolean() {
            return get();
        }

    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, v -> v instanceof Integer i && i >= min && i <= max,
                    v -> v instanceof Number n && n.doubleValue() == n.intValue() ? (Object) n.intValue() : v);
        }

        public int getAsInt() {
            return get();
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, () -> defaultValue, v -> v instanceof Long l && l >= min && l <= max,
                    v -> v instanceof Number n && n.doubleValue() == n.longValue() ? (Object) n.longValue() : v);
        }

        public long getAsLong() {
            return get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, () -> defaultValue, v -> v instanceof Double d && d >= min && d <= max,
                    v -> v instanceof Number n ? (Object) n.doubleValue() : v);
        }

        public double getAsDouble() {
            return get();
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        EnumValue(List<String> path, V defaultValue) {
            super(path, () -> defaultValue, v -> defaultValue.getDeclaringClass().isInstance(v), v -> {
                if (v instanceof String s) {
                    for (V constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                        if (constant.name().equalsIgnoreCase(s)) {
                            return constant;
                        }
                    }
                    return null;
                }
                return v;
            });
        }
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.DataComponentPatch (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Changes against a prototype component map: a type maps to Optional.of(value) when set, to
 * Optional.empty() when removed. Saved as {"ns:id": value, "!ns:id": {}}.
 */
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    private final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    public static final Codec<DataComponentPatch> CODEC = new Codec<DataComponentPatch>() {
        @Override
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            Optional<Stream<Pair<T, T>>> entries = ops.getMapValues(input).result();
            if (entries.isEmpty()) {
                return DataResult.error(() -> "Not a component map: " + input);
            }
            Map<DataComponentType<?>, Optional<?>> result = new LinkedHashMap<>();
            for (Pair<T, T> entry : (Iterable<Pair<T, T>>) entries.get()::iterator) {
                Optional<String> key = ops.getStringValue(entry.getFirst()).result();
                if (key.isEmpty()) {
                    return DataResult.error(() -> "Component key is not a string: " + entry.getFirst());
                }
                String name = key.get();
                boolean removed = name.startsWith("!");
                if (removed) {
                    name = name.substring(1);
                }
                ResourceLocation id = ResourceLocation.tryParse(name);
                DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
                if (type == null) {
                    String shown = name;
                    return DataResult.error(() -> "No component type with id " + shown);
                }
                if (removed) {
                    result.put(type, Optional.empty());
                    continue;
                }
                if (type.isTransient()) {
                    DataComponentType<?> shown = type;
                    return DataResult.error(() -> "Component " + shown + " is not persistent");
                }
                DataResult<?> value = type.codecOrThrow().parse(ops, entry.getSecond());
                Optional<?> decoded = value.result();
                if (decoded.isEmpty()) {
                    DataComponentType<?> shown = type;
                    return DataResult.error(() -> "Failed to read component " + shown + ": "
                            + value.error().map(e -> e.message()).orElse("?"));
                }
                result.put(type, Optional.of(decoded.get()));
            }
            return DataResult.success(Pair.of(new DataComponentPatch(result), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(DataComponentPatch input, DynamicOps<T> ops, T prefix) {
            List<Pair<T, T>> out = new ArrayList<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> entry : input.map.entrySet()) {
                DataComponentType<?> type = entry.getKey();
                if (type.isTransient()) {
                    continue;
                }
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                if (id == null) {
                    return DataResult.error(() -> "Unregistered component type " + type);
                }
                if (entry.getValue().isEmpty()) {
                    out.add(Pair.of(ops.createString("!" + id), ops.emptyMap()));
                    continue;
                }
                DataResult<T> value = encodeValue(type, entry.getValue().get(), ops);
                Optional<T> encoded = value.result();
                if (encoded.isEmpty()) {
                    return DataResult.error(() -> "Failed to write component " + id + ": "
                            + value.error().map(e -> e.message()).orElse("?"));
                }
                out.add(Pair.of(ops.createString(id.toString()), encoded.get()));
            }
            return ops.mergeToPrimitive(prefix, ops.createMap(out.stream()));
        }

        @Override
        public String toString() {
            return "DataComponentPatch.CODEC";
        }
    };

    @SuppressWarnings("unchecked")
    private static <V, T> DataResult<T> encodeValue(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
        return type.codecOrThrow().encodeStart(ops, (V) value);
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC =
            new StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch>() {
                @Override
                public DataComponentPatch decode(RegistryFriendlyByteBuf buf) {
                    int added = buf.readVarInt();
                    int removed = buf.readVarInt();
                    Map<DataComponentType<?>, Optional<?>> result = new LinkedHashMap<>();
                    for (int i = 0; i < added; i++) {
                        DataComponentType<?> type = readType(buf);
                        result.put(type, Optional.of(type.streamCodec().decode(buf)));
                    }
                    for (int i = 0; i < removed; i++) {
                        result.put(readType(buf), Optional.empty());
                    }
                    return new DataComponentPatch(result);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, DataComponentPatch patch) {
                    int added = 0;
                    for (Optional<?> value : patch.map.values()) {
                        if (value.isPresent()) {
                            added++;
                        }
                    }
                    buf.writeVarInt(added);
                    buf.writeVarInt(patch.map.size() - added);
                    for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.map.entrySet()) {
                        if (entry.getValue().isPresent()) {
                            writeType(buf, entry.getKey());
                            writeValue(buf, entry.getKey(), entry.getValue().get());
                        }
                    }
                    for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.map.entrySet()) {
                        if (entry.getValue().isEmpty()) {
                            writeType(buf, entry.getKey());
                        }
                    }
                }
            };

    /**
     * Reads the string id that writeType writes, so both ends of the stream must be this stub.
     */
    private static DataComponentType<?> readType(RegistryFriendlyByteBuf buf) {
        ResourceLocation id = ResourceLocation.parse(buf.readUtf());
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
        if (type == null) {
            throw new IllegalArgumentException("No component type with id " + id);
        }
        return type;
    }

    /**
     * Unlike the game, which sends a component type as its numeric registry id, this stub writes
     * the type's id as a string.
     */
    private static void writeType(RegistryFriendlyByteBuf buf, DataComponentType<?> type) {
        ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
        if (id == null) {
            throw new IllegalArgumentException("Unregistered component type " + type);
        }
        buf.writeUtf(id.toString());
    }

    @SuppressWarnings("unchecked")
    private static <V> void writeValue(RegistryFriendlyByteBuf buf, DataComponentType<V> type, Object value) {
        type.streamCodec().encode(buf, (V) value);
    }

    Map<DataComponentType<?>, Optional<?>> map() {
        return this.map;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof DataComponentPatch patch && this.map.equals(patch.map);
    }

    @Override
    public int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public String toString() {
        return "{" + this.map + "}";
    }
}

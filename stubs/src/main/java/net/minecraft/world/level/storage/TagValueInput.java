// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.storage.TagValueInput (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

/** A ValueInput reading a CompoundTag through registry-aware NBT ops. */
public class TagValueInput implements ValueInput {
    private final ProblemReporter problemReporter;
    private final HolderLookup.Provider provider;
    private final DynamicOps<Tag> ops;
    private final CompoundTag input;

    private TagValueInput(ProblemReporter problemReporter, HolderLookup.Provider provider, DynamicOps<Tag> ops, CompoundTag input) {
        this.problemReporter = problemReporter;
        this.provider = provider;
        this.ops = ops;
        this.input = input;
    }

    public static ValueInput create(ProblemReporter problemReporter, HolderLookup.Provider provider, CompoundTag tag) {
        return new TagValueInput(problemReporter, provider, provider.createSerializationContext(NbtOps.INSTANCE), tag);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        if (tag == null) {
            return Optional.empty();
        }
        Optional<T> result = codec.parse(ops, tag).result();
        if (result.isEmpty()) {
            problemReporter.report(() -> "Failed to decode value '" + tag + "' from field '" + key + "'");
        }
        return result;
    }

    @Override
    public <T> Optional<T> read(MapCodec<T> codec) {
        // A failed decode returns empty without a ProblemReporter report, where Minecraft reports
        // it.
        return codec.codec().parse(ops, input).result();
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return input.get(key) instanceof CompoundTag compound
                ? Optional.of(new TagValueInput(problemReporter, provider, ops, compound))
                : Optional.empty();
    }

    @Override
    public Optional<ValueInputList> childrenList(String key) {
        if (!(input.get(key) instanceof ListTag list)) {
            return Optional.empty();
        }
        List<ValueInput> inputs = new ArrayList<>();
        for (Tag t : list) {
            if (t instanceof CompoundTag compound) {
                inputs.add(new TagValueInput(problemReporter, provider, ops, compound));
            }
        }
        return Optional.of(new ListWrapper(inputs));
    }

    @Override
    public <T> Optional<TypedInputList<T>> list(String key, Codec<T> codec) {
        if (!(input.get(key) instanceof ListTag list)) {
            return Optional.empty();
        }
        List<T> values = new ArrayList<>();
        for (Tag t : list) {
            // Elements that fail to decode are dropped without a report, where Minecraft reports
            // each one.
            codec.parse(ops, t).result().ifPresent(values::add);
        }
        return Optional.of(new TypedListWrapper<>(values));
    }

    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        return list(key, codec).orElseGet(() -> new TypedListWrapper<>(List.of()));
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        return input.get(key) instanceof NumericTag n ? n.byteValue() != 0 : fallback;
    }

    @Override
    public byte getByteOr(String key, byte fallback) {
        return input.get(key) instanceof NumericTag n ? n.byteValue() : fallback;
    }

    @Override
    public int getShortOr(String key, short fallback) {
        return input.get(key) instanceof NumericTag n ? n.shortValue() : fallback;
    }

    @Override
    public Optional<Integer> getInt(String key) {
        return input.get(key) instanceof NumericTag n ? Optional.of(n.intValue()) : Optional.empty();
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return input.get(key) instanceof NumericTag n ? n.intValue() : fallback;
    }

    @Override
    public float getFloatOr(String key, float fallback) {
        return input.get(key) instanceof NumericTag n ? n.floatValue() : fallback;
    }

    @Override
    public double getDoubleOr(String key, double fallback) {
        return input.get(key) instanceof NumericTag n ? n.doubleValue() : fallback;
    }

    @Override
    public Optional<String> getString(String key) {
        return input.get(key) instanceof StringTag s ? Optional.of(s.value()) : Optional.empty();
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    private record ListWrapper(List<ValueInput> inputs) implements ValueInputList {
        @Override
        public Iterator<ValueInput> iterator() {
            return Collections.unmodifiableList(inputs).iterator();
        }
    }

    private record TypedListWrapper<T>(List<T> values) implements TypedInputList<T> {
        @Override
        public Iterator<T> iterator() {
            return Collections.unmodifiableList(values).iterator();
        }
    }
}

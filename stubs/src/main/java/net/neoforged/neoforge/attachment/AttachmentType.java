// Stand-in for NeoForge 21.8's net.neoforged.neoforge.attachment.AttachmentType (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import org.jetbrains.annotations.Nullable;

/**
 * A type of data attached to an {@link IAttachmentHolder}: how to make the default value, how to
 * save it (a MapCodec), whether it is copied when a player respawns and how it syncs to clients.
 */
public final class AttachmentType<T> {
    final Function<IAttachmentHolder, T> defaultValueSupplier;
    @Nullable
    final MapCodec<T> serializer;
    final Predicate<? super T> shouldSerialize;
    final boolean copyOnDeath;
    /**
     * The stream codec is kept exactly as given and read directly by AttachmentSync. In NeoForge,
     * the builder's sync(StreamCodec) wraps the codec in a sync handler instead.
     */
    @Nullable
    final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializer = builder.serializer;
        this.shouldSerialize = builder.shouldSerialize;
        this.copyOnDeath = builder.copyOnDeath;
        this.syncCodec = builder.syncCodec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return builder(holder -> defaultValueSupplier.get());
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValueConstructor) {
        return new Builder<>(defaultValueConstructor);
    }

    T createDefault(IAttachmentHolder holder) {
        return Objects.requireNonNull(defaultValueSupplier.apply(holder), "Attachment default value must not be null");
    }

    public static final class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValueSupplier;
        @Nullable
        private MapCodec<T> serializer;
        private Predicate<? super T> shouldSerialize = value -> true;
        private boolean copyOnDeath;
        @Nullable
        private StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

        private Builder(Function<IAttachmentHolder, T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            return serialize(codec, value -> true);
        }

        public Builder<T> serialize(MapCodec<T> codec, Predicate<? super T> shouldSerialize) {
            if (serializer != null) {
                throw new IllegalStateException("Serializer already set");
            }
            this.serializer = Objects.requireNonNull(codec);
            this.shouldSerialize = Objects.requireNonNull(shouldSerialize);
            return this;
        }

        public Builder<T> copyOnDeath() {
            if (serializer == null) {
                throw new IllegalStateException("copyOnDeath requires a serializer");
            }
            this.copyOnDeath = true;
            return this;
        }

        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.syncCodec = Objects.requireNonNull(streamCodec);
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}

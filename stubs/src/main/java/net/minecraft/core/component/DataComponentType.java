// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.DataComponentType (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** A kind of data component: its save codec (absent when transient) and its network codec. */
public interface DataComponentType<T> {
    /** A component type by its registry id. */
    Codec<DataComponentType<?>> CODEC = ResourceLocation.CODEC.flatXmap(
            id -> {
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
                return type != null ? DataResult.success(type) : DataResult.error(() -> "No component type with id " + id);
            },
            type -> {
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                return id != null ? DataResult.success(id) : DataResult.error(() -> "Unregistered component type " + type);
            });

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @Nullable
    Codec<T> codec();

    default Codec<T> codecOrThrow() {
        Codec<T> codec = this.codec();
        if (codec == null) {
            throw new IllegalStateException(this + " is not a persistent component");
        }
        return codec;
    }

    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() {
        return this.codec() == null;
    }

    class Builder<T> {
        @Nullable
        private Codec<T> codec;
        @Nullable
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * Unlike the game, which settles the stream codec here and fails at once when neither
         * codec was given, this stub builds without checks. The fallback stream codec, or the
         * failure when both codecs are missing, comes only on the first streamCodec call.
         */
        public DataComponentType<T> build() {
            return new Simple<>(this.codec, this.streamCodec);
        }

        static final class Simple<T> implements DataComponentType<T> {
            @Nullable
            private final Codec<T> codec;
            @Nullable
            private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

            Simple(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
                this.codec = codec;
                this.streamCodec = streamCodec;
            }

            @Nullable
            @Override
            public Codec<T> codec() {
                return this.codec;
            }

            @Override
            public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
                if (this.streamCodec == null) {
                    if (this.codec == null) {
                        throw new IllegalStateException(this + " has neither a stream codec nor a codec");
                    }
                    // Like the game: a component without its own stream codec is sent through its save codec.
                    this.streamCodec = ByteBufCodecs.fromCodecWithRegistries(this.codec);
                }
                return this.streamCodec;
            }

            @Override
            public String toString() {
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
                return id != null ? id.toString() : "<unregistered component type>";
            }
        }
    }
}

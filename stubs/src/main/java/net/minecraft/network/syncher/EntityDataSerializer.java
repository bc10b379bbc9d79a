// Stand-in for Minecraft 1.21.8's net.minecraft.network.syncher.EntityDataSerializer (written for this mod's build; not Mojang's code).
package net.minecraft.network.syncher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** How one synced field's value is sent and copied. */
public interface EntityDataSerializer<T> {
    StreamCodec<? super RegistryFriendlyByteBuf, T> codec();

    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    static <T> EntityDataSerializer<T> forValueType(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return (ForValueType<T>) () -> codec;
    }

    /** A serializer of immutable values: copy returns the value itself. */
    interface ForValueType<T> extends EntityDataSerializer<T> {
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.storage.ValueOutput (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import javax.annotation.Nullable;

/** Where saved data is written: named values, codec-encoded values, children and lists. */
public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    <T> void storeNullable(String key, Codec<T> codec, @Nullable T value);

    <T> void store(MapCodec<T> codec, T value);

    void putBoolean(String key, boolean value);

    void putByte(String key, byte value);

    void putShort(String key, short value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    ValueOutput child(String key);

    ValueOutputList childrenList(String key);

    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    void discard(String key);

    interface ValueOutputList {
        ValueOutput addChild();
    }

    interface TypedOutputList<T> {
        void add(T value);

        boolean isEmpty();
    }
}

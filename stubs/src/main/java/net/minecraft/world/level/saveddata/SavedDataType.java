// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.saveddata.SavedDataType (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.util.datafix.DataFixTypes;

/** How a SavedData is made new and (de)serialised, under a file id. */
public final class SavedDataType<T extends SavedData> {
    private final String id;
    private final Supplier<T> constructor;
    private final Codec<T> codec;
    @Nullable
    private final DataFixTypes dataFixType;

    public SavedDataType(String id, Supplier<T> constructor, Codec<T> codec, @Nullable DataFixTypes dataFixType) {
        this.id = id;
        this.constructor = constructor;
        this.codec = codec;
        this.dataFixType = dataFixType;
    }

    public String id() {
        return id;
    }

    public Supplier<T> constructor() {
        return constructor;
    }

    public Codec<T> codec() {
        return codec;
    }

}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.alchemy.Potion (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A potion type in BuiltInRegistries.POTION (its status effects are not modelled). */
public class Potion {
    /** A potion by its registry id. */
    public static final Codec<Holder<Potion>> CODEC = ResourceLocation.CODEC.flatXmap(
            id -> {
                Potion potion = BuiltInRegistries.POTION.getValue(id);
                return potion != null ? DataResult.success(BuiltInRegistries.POTION.wrapAsHolder(potion))
                        : DataResult.error(() -> "Unknown potion " + id);
            },
            holder -> holder.unwrapKey().<DataResult<ResourceLocation>>map(key -> DataResult.success(key.location()))
                    .orElseGet(() -> DataResult.error(() -> "Unregistered potion " + holder)));

    private final String name;

    public Potion(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Potion[" + this.name + "]";
    }
}

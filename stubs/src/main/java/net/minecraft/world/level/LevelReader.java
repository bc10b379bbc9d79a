// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.LevelReader (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;

/** Read access to a level: blocks plus its registries. */
public interface LevelReader extends BlockGetter {
    RegistryAccess registryAccess();

    FeatureFlagSet enabledFeatures();

    boolean isClientSide();

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default boolean isLoaded(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    default <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryAccess().lookupOrThrow(registryKey);
    }

    /** Resolves a registry key in this level's registries (datapack ones included). */
    default <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        HolderLookup.RegistryLookup<T> lookup = registryAccess().lookupOrThrow(key.registryKey());
        return lookup.getOrThrow(key);
    }
}

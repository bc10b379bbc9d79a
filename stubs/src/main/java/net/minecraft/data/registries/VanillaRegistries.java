// Stand-in for Minecraft 1.21.8's net.minecraft.data.registries.VanillaRegistries (written for this mod's build; not Mojang's code).
package net.minecraft.data.registries;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantments;

/** The vanilla datapack registries (here: the enchantments this stand-in knows) on top of the built-in ones. */
public class VanillaRegistries {
    private static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.ENCHANTMENT, Enchantments::bootstrap);

    public static HolderLookup.Provider createLookup() {
        BuiltInRegistries.bootStrap();
        return BUILDER.build(new RegistryAccess.ImmutableRegistryAccess(BuiltInRegistries.all()));
    }
}

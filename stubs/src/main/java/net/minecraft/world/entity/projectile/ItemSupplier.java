// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ItemSupplier (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack getItem();
}

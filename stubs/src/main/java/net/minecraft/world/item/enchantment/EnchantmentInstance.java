// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.enchantment.EnchantmentInstance (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

/** An enchantment with a level (enchanting table offers, books). */
public record EnchantmentInstance(Holder<Enchantment> enchantment, int level) {
}

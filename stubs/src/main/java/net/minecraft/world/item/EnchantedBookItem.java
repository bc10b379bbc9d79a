// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.EnchantedBookItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/** The enchanted book: its enchantments sit in STORED_ENCHANTMENTS. */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }
}

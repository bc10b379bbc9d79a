// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.EnderpearlItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/** The ender pearl item (throwing by hand is not modelled). */
public class EnderpearlItem extends Item {
    public EnderpearlItem(Properties properties) {
        super(properties);
    }
}

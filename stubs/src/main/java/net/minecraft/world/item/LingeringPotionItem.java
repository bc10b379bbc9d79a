// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.LingeringPotionItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/**
 * The lingering potion item. Not a ProjectileItem here yet: the stand-in has no ThrownLingeringPotion entity
 * (becomes one, with asProjectile, once that entity exists).
 */
public class LingeringPotionItem extends Item {
    public LingeringPotionItem(Properties properties) {
        super(properties);
    }
}

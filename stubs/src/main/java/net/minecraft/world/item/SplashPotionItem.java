// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.SplashPotionItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/**
 * The splash potion item. Not a ProjectileItem here yet: the stand-in has no ThrownSplashPotion entity
 * (becomes one, with asProjectile, once that entity exists).
 */
public class SplashPotionItem extends Item {
    public SplashPotionItem(Properties properties) {
        super(properties);
    }
}

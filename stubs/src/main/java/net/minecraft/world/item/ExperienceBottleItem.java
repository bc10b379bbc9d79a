// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.ExperienceBottleItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/**
 * The bottle o' enchanting item. Not a ProjectileItem here yet: the stand-in has no ThrownExperienceBottle entity
 * (becomes one, with asProjectile, once that entity exists).
 */
public class ExperienceBottleItem extends Item {
    public ExperienceBottleItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.effect.MobEffectCategory (written for this mod's build; not Mojang's code).
package net.minecraft.world.effect;

/** Whether a status effect helps, harms or neither. */
public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}

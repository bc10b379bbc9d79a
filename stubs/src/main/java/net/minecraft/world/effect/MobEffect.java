// Stand-in for Minecraft 1.21.8's net.minecraft.world.effect.MobEffect (written for this mod's build; not Mojang's code).
package net.minecraft.world.effect;

/** A status effect type in BuiltInRegistries.MOB_EFFECT (its per-tick behaviour is not modelled). */
public class MobEffect {
}

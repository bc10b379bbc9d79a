// Stand-in for Minecraft 1.21.8's net.minecraft.core.particles.ParticleOptions (written for this mod's build; not Mojang's code).
package net.minecraft.core.particles;

/** A particle with its parameters. */
public interface ParticleOptions {
}

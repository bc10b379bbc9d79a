// Stand-in for Minecraft 1.21.8's net.minecraft.core.particles.SimpleParticleType (written for this mod's build; not Mojang's code).
package net.minecraft.core.particles;

/** A particle type without parameters; it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }
}

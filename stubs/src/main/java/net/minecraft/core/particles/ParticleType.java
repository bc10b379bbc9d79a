// Stand-in for Minecraft 1.21.8's net.minecraft.core.particles.ParticleType (written for this mod's build; not Mojang's code).
package net.minecraft.core.particles;

/** A kind of particle. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

}

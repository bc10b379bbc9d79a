// Stand-in for Minecraft 1.21.8's net.minecraft.core.particles.DustColorTransitionOptions (written for this mod's build; not Mojang's code).
package net.minecraft.core.particles;

/** Dust that fades from one RGB colour to another. */
public class DustColorTransitionOptions implements ParticleOptions {
    private final int fromColor;
    private final int toColor;
    private final float scale;

    public DustColorTransitionOptions(int fromColor, int toColor, float scale) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.scale = scale;
    }
}

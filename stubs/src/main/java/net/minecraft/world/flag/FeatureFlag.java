// Stand-in for Minecraft 1.21.8's net.minecraft.world.flag.FeatureFlag (written for this mod's build; not Mojang's code).
package net.minecraft.world.flag;

/** One experimental-feature flag, a bit in a FeatureFlagSet. */
public class FeatureFlag {
    final long mask;

    FeatureFlag(int bit) {
        this.mask = 1L << bit;
    }
}

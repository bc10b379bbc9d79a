// Stand-in for Minecraft 1.21.8's net.minecraft.world.flag.FeatureFlags (written for this mod's build; not Mojang's code).
package net.minecraft.world.flag;

/** The feature flags this stand-in knows: only "vanilla", which is always on. */
public class FeatureFlags {
    public static final FeatureFlag VANILLA = new FeatureFlag(0);
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}

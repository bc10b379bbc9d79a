// Stand-in for Minecraft 1.21.8's net.minecraft.world.flag.FeatureElement (written for this mod's build; not Mojang's code).
package net.minecraft.world.flag;

/** Something that exists only when its feature flags are enabled. */
public interface FeatureElement {
    FeatureFlagSet requiredFeatures();

    default boolean isEnabled(FeatureFlagSet enabledFeatures) {
        return this.requiredFeatures().isSubsetOf(enabledFeatures);
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.flag.FeatureFlagSet (written for this mod's build; not Mojang's code).
package net.minecraft.world.flag;

/** A set of feature flags, as a bit mask. */
public final class FeatureFlagSet {
    final long mask;

    FeatureFlagSet(long mask) {
        this.mask = mask;
    }

    public static FeatureFlagSet of(FeatureFlag flag, FeatureFlag... more) {
        long mask = flag.mask;
        for (FeatureFlag other : more) {
            mask |= other.mask;
        }
        return new FeatureFlagSet(mask);
    }

    public boolean isSubsetOf(FeatureFlagSet other) {
        return (this.mask & ~other.mask) == 0L;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof FeatureFlagSet set && set.mask == this.mask;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.mask);
    }
}

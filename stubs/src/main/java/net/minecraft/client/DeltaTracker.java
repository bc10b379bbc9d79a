// Stand-in for Minecraft 1.21.8's net.minecraft.client.DeltaTracker (written for this mod's build; not Mojang's code).
package net.minecraft.client;

/** How far the current frame is between game ticks. */
public interface DeltaTracker {
    DeltaTracker ONE = new DefaultValue(1.0F);

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    class DefaultValue implements DeltaTracker {
        private final float value;

        DefaultValue(float value) {
            this.value = value;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return value;
        }
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.sounds.SoundEvent (written for this mod's build; not Mojang's code).
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** A named sound (the stand-in plays nothing). */
public record SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

}

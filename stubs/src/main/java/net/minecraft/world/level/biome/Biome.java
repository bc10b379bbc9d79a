// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.biome.Biome (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** A biome; the stand-in world is all plains. */
public final class Biome {
    public static final Holder<Biome> PLAINS = Holder.direct(new Biome(0.8F));

    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

}

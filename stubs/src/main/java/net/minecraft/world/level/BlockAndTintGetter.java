// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.BlockAndTintGetter (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

/** A block getter that renderers read colours and light from (the stand-in draws nothing). */
public interface BlockAndTintGetter extends BlockGetter {
}

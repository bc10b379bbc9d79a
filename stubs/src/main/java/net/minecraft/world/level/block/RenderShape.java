// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.RenderShape (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block;

/** How a block is drawn. */
public enum RenderShape {
    INVISIBLE,
    MODEL
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.FireBlock (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Ordinary fire. */
public class FireBlock extends BaseFireBlock {
    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.AirBlock (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Air: no collision, replaceable, invisible. */
public class AirBlock extends Block {
    public AirBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.StructureVoidBlock (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Structure void: an invisible block without collision. */
public class StructureVoidBlock extends Block {
    public StructureVoidBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.core.dispenser.BlockSource (written for this mod's build; not Mojang's code).
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Where a dispense happens: the dispenser's level, position, state and block entity. */
public record BlockSource(ServerLevel level, BlockPos pos, BlockState state, DispenserBlockEntity blockEntity) {
    public Vec3 center() {
        return Vec3.atCenterOf(pos);
    }
}

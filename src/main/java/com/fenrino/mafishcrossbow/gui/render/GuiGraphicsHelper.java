/*
 * Turns a block entity and a screen rectangle into a render state and submits it for
 * picture-in-picture drawing. The viewing angles come from the vector between the local player's
 * eyes and the block's centre; with no player both stay 0. The second overload can wrap the call
 * in a scissor region equal to the rectangle.
 */
package com.fenrino.mafishcrossbow.gui.render;

import com.fenrino.mafishcrossbow.gui.render.state.GuiBlockEntityRenderState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class GuiGraphicsHelper {
    public static void renderBlockEntityInGui(GuiGraphics guiGraphics, BlockEntity blockEntity, float partialTicks,
                                              int x0, int y0, int x1, int y1, float scale) {
        Minecraft minecraft = Minecraft.getInstance();

        Player player = minecraft.player;
        float playerYaw = 0;
        float playerPitch = 0;

        if (player != null) {
            BlockPos blockPos = blockEntity.getBlockPos();
            Vec3 blockCenter = new Vec3(
                    blockPos.getX() + 0.5,
                    blockPos.getY() + 0.5,
                    blockPos.getZ() + 0.5
            );
            // Eye position is interpolated with partialTicks so the angle follows smooth camera
            // motion between ticks.
            Vec3 playerEyes = player.getEyePosition(partialTicks);

            // 计算方向向量
            Vec3 lookVector = blockCenter.subtract(playerEyes);
            double dx = lookVector.x;
            double dy = lookVector.y;
            double dz = lookVector.z;

            // 计算 yaw 和 pitch
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            // Positive when the block centre is above the eyes; eyes 1 below and 1 away
            // horizontally give 45°.
            playerPitch = (float) Math.toDegrees(Math.atan2(dy, horizontalDistance));
            // atan2(dx, dz): a block straight along +Z gives 0°, along +X gives 90°.
            playerYaw = (float) Math.toDegrees(Math.atan2(dx, dz));
        }

        // The current top of the scissor stack is captured here, so a scissor enabled by the
        // overload below clips this draw.
        GuiBlockEntityRenderState renderState = new GuiBlockEntityRenderState(
                blockEntity,
                partialTicks,
                x0, y0, x1, y1,
                scale,
                playerYaw,
                playerPitch,
                guiGraphics.peekScissorStack()
        );

        guiGraphics.submitPictureInPictureRenderState(renderState);
    }

    /**
     * 简化版本 - 带裁剪
     */
    public static void renderBlockEntityInGui(GuiGraphics guiGraphics, BlockEntity blockEntity, float partialTicks,
                                              int x0, int y0, int x1, int y1, float scale, boolean enableScissor) {
        // Enabled before the inner call so peekScissorStack sees this region.
        if (enableScissor) {
            guiGraphics.enableScissor(x0, y0, x1, y1);
        }

        renderBlockEntityInGui(guiGraphics, blockEntity, partialTicks, x0, y0, x1, y1, scale);

        // Pops only what this method pushed, keeping the scissor stack balanced.
        if (enableScissor) {
            guiGraphics.disableScissor();
        }
    }
}

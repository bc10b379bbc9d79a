/*
 * Immutable per-draw snapshot of the target block entity, partial tick, screen rectangle, scale,
 * viewing angles, clip area and derived bounds.
 */
package com.fenrino.mafishcrossbow.gui.render.state;

import javax.annotation.Nullable;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Matrix3x2f;

public record GuiBlockEntityRenderState(
        BlockEntity blockEntity,
        float partialTick,
        int x0, int y0, int x1, int y1,
        float scale,
        float playerYaw,
        float playerPitch,
        @Nullable ScreenRectangle scissorArea,
        @Nullable ScreenRectangle bounds) implements PictureInPictureRenderState
{
    /**
     * Derives bounds from the rectangle and scissor area via getBounds, so callers supply only the
     * rectangle and clip region.
     */
    public GuiBlockEntityRenderState(
            BlockEntity blockEntity,
            float partialTick,
            int x0, int y0, int x1, int y1,
            float scale,
            float playerYaw,
            float playerPitch,
            @Nullable ScreenRectangle scissorArea)
    {
        this(
                blockEntity,
                partialTick,
                x0, y0, x1, y1,
                scale,
                playerYaw,
                playerPitch,
                scissorArea,
                PictureInPictureRenderState.getBounds(x0, y0, x1, y1, scissorArea)
        );
    }

    @Override
    public Matrix3x2f pose() {
        // An identity pose means the rectangle coordinates are used as given, with no extra 2D
        // transform applied.
        return PictureInPictureRenderState.IDENTITY_POSE;
    }
}

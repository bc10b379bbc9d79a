/*
 * Extends the falling-block render state with an optional second block state, so a two-part block
 * can be drawn as one falling entity; null means a single block.
 */
package com.fenrino.mafishcrossbow.entity.renderer;

import net.minecraft.client.renderer.entity.state.FallingBlockRenderState;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CustomFallingBlockRenderState extends FallingBlockRenderState {
    @Nullable
    public BlockState otherHalfState = null;
}

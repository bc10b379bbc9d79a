/*
 * Holds per-frame data for a lightning bolt render: a seed and a path of points, appearance and
 * fade progress, a strike flag and a lifetime.
 */
package com.fenrino.mafishcrossbow.entity.renderer;

import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.phys.Vec3;

public class CustomLightningBoltRenderState extends EntityRenderState {
    /**
     * Seed for the bolt's randomness, copied into the state each frame.
     */
    public long seed;
    public List<Vec3> pathPoints;
    public float progress; // 闪电逐渐出现的进度 (0-1)
    public boolean hasStruck; // 是否已经产生伤害
    public float strikeProgress; // 伤害后的渐隐进度 (0-1)
    public int lifetime;
}

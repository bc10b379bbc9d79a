/*
 * Renders nothing for projectile shell entities of any type parameter. The render body is empty,
 * no shadow is cast, names are hidden and culling is off, so the entity is visible only through
 * whatever its own logic spawns. A plain EntityRenderState is enough because render never reads
 * from it.
 */
package com.fenrino.mafishcrossbow.entity.renderer;

import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jetbrains.annotations.NotNull;

public class EntityProjectileShellRenderer extends EntityRenderer<EntityProjectileShell<?>, EntityRenderState> {

    public EntityProjectileShellRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The shadow radius and strength are zeroed so the invisible shell leaves no shadow on the
        // ground.
        this.shadowRadius = 0;
        this.shadowStrength = 0.0F;
    }

    @Override
    public void render(@NotNull EntityRenderState renderState, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // 空方法，不渲染任何内容
    }

    // 禁用名称标签渲染
    @Override
    protected boolean shouldShowName(@NotNull EntityProjectileShell<?> entity, double distanceToCameraSq) {
        return false;
    }

    // 禁用剔除检查
    @Override
    protected boolean affectedByCulling(@NotNull EntityProjectileShell<?> entity) {
        return false;
    }

    @Override
    public @NotNull EntityRenderState createRenderState() {
        return new EntityRenderState();
    }
}

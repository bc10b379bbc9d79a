/*
 * Draws the bullet with the vanilla shulker bullet model, baked once in the constructor and
 * textured with the spark image, then hands the shared steps to super.render. The render state
 * holds no per-entity data, so each bullet is drawn the same way.
 */
package com.fenrino.mafishcrossbow.entity.renderer;

import com.fenrino.mafishcrossbow.entity.custom.CustomShulkerBulletEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ShulkerBulletModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the mod's shulker bullet with the vanilla shulker bullet model and texture.
 */
public class CustomShulkerBulletRenderer extends EntityRenderer<CustomShulkerBulletEntity, EntityRenderState> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/shulker/spark.png");
    private final ShulkerBulletModel model;

    public CustomShulkerBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShulkerBulletModel(context.bakeLayer(ModelLayers.SHULKER_BULLET));
    }

    @Override
    public void render(EntityRenderState renderState, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Raises the model 0.15 and halves its size; the negative X and Y factors turn it half a
        // turn about Z, as vanilla renderers do for models built with Y pointing down.
        poseStack.translate(0.0F, 0.15F, 0.0F);
        poseStack.scale(-0.5F, -0.5F, 0.5F);
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(this.model.renderType(TEXTURE)), packedLight, OverlayTexture.NO_OVERLAY);
        // The pose is popped before super.render, so the base renderer works in the untransformed
        // pose.
        poseStack.popPose();
        super.render(renderState, poseStack, bufferSource, packedLight);
    }

    @Override
    public EntityRenderState createRenderState() {
        // A plain state with no animation fields, so the model is drawn without per-frame
        // rotation.
        return new EntityRenderState();
    }
}

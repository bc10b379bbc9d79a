/*
 * Draws a crossbow turret block entity each frame as two pieces: a scaled shulker head as the base
 * and a crossbow item above it. Each piece pushes its own pose and turns by the block's FACING and
 * then by the negated target yaw from the block entity, so the base and crossbow swing together.
 * Only the crossbow also takes the target pitch and the block entity's animation offsets, scale
 * and extra rotations. The crossbow stack is built anew every frame and carries a loaded arrow
 * only while the block entity reports it is charged.
 */
package com.fenrino.mafishcrossbow.block.renderer;

import com.fenrino.mafishcrossbow.block.CrossbowTurretBlock;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.model.ShulkerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.phys.Vec3;

public class CrossbowTurretRenderer implements BlockEntityRenderer<CrossbowTurretBlockEntity> {
    private final ItemRenderer itemRenderer;
    private final ShulkerModel shulkerModel;
    private final ModelPart shulkerHead;

    // Shulker纹理路径
    private static final ResourceLocation SHULKER_TEXTURE =
        Sheets.DEFAULT_SHULKER_TEXTURE_LOCATION.texture()
            .withPath(p -> "textures/" + p + ".png");

    /**
     * Bakes the vanilla shulker model layer once and keeps only its "head" child part, so the
     * model's other parts are never drawn.
     */
    public CrossbowTurretRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
        this.shulkerModel = new ShulkerModel(context.bakeLayer(ModelLayers.SHULKER));
        this.shulkerHead = shulkerModel.root().getChild("head");
    }

    /**
     * Draws the base before the crossbow; each helper pushes and pops its own pose, so one piece's
     * transforms never carry into the other.
     */
    @Override
    public void render(CrossbowTurretBlockEntity blockEntity, float partialTick,
                      PoseStack poseStack, MultiBufferSource bufferSource,
                      int combinedLight, int combinedOverlay, Vec3 cameraPos) {

        // 渲染Shulker基座（只渲染头部）
        renderShulkerBase(blockEntity, partialTick, poseStack, bufferSource, combinedLight);

        // 渲染弩（带动画偏移）
        renderCrossbow(blockEntity, poseStack, bufferSource, combinedLight, combinedOverlay);
    }

    private void renderShulkerBase(CrossbowTurretBlockEntity blockEntity, float partialTick,
                                   PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight) {
        poseStack.pushPose();

        // 移动到方块中心，Y轴偏移以居中Shulker头部
        poseStack.translate(0.5f, -0.55f, 0.5f);

        // 根据FACING设置基座朝向
        Direction facing = blockEntity.getBlockState().getValue(CrossbowTurretBlock.FACING);
        // The head is turned 180 degrees more than the crossbow's base yaw in renderCrossbow.
        float baseYaw = facing.toYRot() + 180;  // 额外旋转180度
        poseStack.mulPose(Axis.YP.rotationDegrees(baseYaw));

        // 应用瞄准Yaw（绕Y轴，补偿底座旋转）
        float yaw = blockEntity.getTargetYaw();
        // This rotation comes after the facing turn, so the target yaw is measured from the
        // block's facing. Example: with facing at toYRot 0 and a target yaw of 30, the base's net
        // Y rotation is 0 + 180 - 30 = 150 and the crossbow's is -30.
        poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));

        // 缩放以匹配效果
        float scale = 0.85f;
        // Scale is applied after the translate, so the -0.55 offset stays in unscaled block units;
        // a uniform scale gives the same result before or after the rotations.
        poseStack.scale(scale, scale, scale);

        VertexConsumer vertexConsumer = bufferSource.getBuffer(
            RenderType.entityCutoutNoCull(SHULKER_TEXTURE)
        );

        // The head is drawn with NO_OVERLAY, not the combinedOverlay passed to render, so the base
        // ignores that overlay.
        shulkerHead.render(poseStack, vertexConsumer, combinedLight, OverlayTexture.NO_OVERLAY);

        // Restores the block-origin pose so the crossbow's translate starts from the block corner
        // again.
        poseStack.popPose();
    }

    private void renderCrossbow(CrossbowTurretBlockEntity blockEntity, PoseStack poseStack,
                               MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        poseStack.pushPose();
        // 移动到弩的中心位置（高度提升以置于Shulker上方，加上动画偏移）
        poseStack.translate(0.5f + blockEntity.getRenderOffsetX(),
                       0.85f + blockEntity.getRenderOffsetY(),
                       0.5f + blockEntity.getRenderOffsetZ());

        // 根据FACING设置基础朝向
        Direction facing = blockEntity.getBlockState().getValue(CrossbowTurretBlock.FACING);
        // Unlike the base, no extra 180 degrees is added here.
        float baseYaw = facing.toYRot();
        poseStack.mulPose(Axis.YP.rotationDegrees(baseYaw));

        // 应用瞄准Yaw（-targetYaw补偿底座Y轴旋转）
        float yaw = blockEntity.getTargetYaw();
        poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
        // 应用瞄准Pitch
        float pitch = blockEntity.getTargetPitch();
        // Pitch turns about X after both yaw turns, so the tilt is applied within the
        // already-yawed frame.
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));

        // 创建弩物品用于渲染
        ItemStack crossbowStack = new ItemStack(Items.CROSSBOW);

        // 如果弩已上弦，添加箭矢到弹药
        if (blockEntity.isCharged()) {
            // The single arrow is there only so the item shows its charged state; since the stack
            // is new each frame, an uncharged turret shows no projectile.
            crossbowStack.set(DataComponents.CHARGED_PROJECTILES,
                ChargedProjectiles.of(List.of(new ItemStack(Items.ARROW))));
        }

        // 缩放并渲染（应用动画）
        float scale = blockEntity.getRenderScale();
        poseStack.scale(scale, scale, scale);

        // 应用动画旋转（翻转）
        poseStack.mulPose(Axis.XP.rotationDegrees(blockEntity.getRenderRotationX()));
        // The constant 90-degree turns about Y and Z are applied every frame, with the animation
        // rotations added on top, so zero animation rotation still leaves the item turned by these
        // base angles.
        poseStack.mulPose(Axis.YP.rotationDegrees(90.0f + blockEntity.getRenderRotationY()));
        poseStack.mulPose(Axis.ZP.rotationDegrees(90.0f + blockEntity.getRenderRotationZ()));

        // Renders in the FIXED display context with seed 0, using the block entity's light and
        // overlay.
        itemRenderer.renderStatic(crossbowStack, ItemDisplayContext.FIXED,
                                 combinedLight, combinedOverlay,
                                 poseStack, bufferSource, blockEntity.getLevel(), 0);

        poseStack.popPose();
    }

    @Override
    public int getViewDistance() {
        // The block entity is drawn for cameras up to 128 blocks away.
        return 128;
    }
}

/*
 * Draws a loaded crossbow's first charged projectile as an item model, but only when at least one
 * charged stack is neither an arrow nor a firework rocket. renderProjectiles applies those filters
 * and hands the first stack to renderSingleProjectile. That method pushes a pose and picks default
 * offsets and scale by whether the item is a block. It lets the public static debug fields
 * override them, mirrors for the left hand, rotates non-arrow items, renders with the FIXED
 * display context and pops the pose. The debug fields are shared mutable state, and null means
 * "use the default".
 */
package com.fenrino.mafishcrossbow.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;

/**
 * 渲染弩上装填的非箭类弹药
 */
public class CrossbowProjectileRenderer {
    // 非方块物品的调试参数
    public static Float debugXOffset = null;
    public static Float debugYOffset = null;
    public static Float debugZOffset = null;
    public static Float debugScale = null;
    /**
     * When set, replaces the default -34 degree tilt for non-block items; the left hand still
     * negates it.
     */
    public static Float debugRotation = null;

    public static Float debugStackSpacing = null;

    // 方块专用调试参数
    public static Float debugBlockXOffset = null;
    public static Float debugBlockYOffset = null;
    public static Float debugBlockZOffset = null;
    public static Float debugBlockScale = null;
    /**
     * When set, replaces the -34 degree tilt for block items, before the left-hand negation.
     */
    public static Float debugBlockRotation = null;

    public static void renderProjectiles(ItemStack crossbow, PoseStack poseStack,
                                        MultiBufferSource buffer, int packedLight,
                                        ItemRenderer itemRenderer, boolean isRightHand) {
        // Any item that is not a crossbow draws nothing, so callers can pass arbitrary held
        // stacks.
        if (!(crossbow.getItem() instanceof CrossbowItem)) {
            return;
        }

        // 检查弩是否装填
        if (!CrossbowItem.isCharged(crossbow)) {
            return;
        }

        // 获取装填的弹药
        ChargedProjectiles chargedProjectiles = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        // An absent component and an empty one are treated alike: nothing is drawn.
        if (chargedProjectiles == null || chargedProjectiles.isEmpty()) {
            return;
        }

        // 检查是否有非纯矢弹药
        boolean hasNonArrowItems = false;
        for (ItemStack item : chargedProjectiles.getItems()) {
            // Empty stacks are skipped, so a list holding only empty stacks and arrows still
            // counts as arrows only.
            if (!item.isEmpty() && !(item.getItem() instanceof ArrowItem)
                && item.getItem() != Items.FIREWORK_ROCKET) {
                hasNonArrowItems = true;
                break;
            }
        }

        if (!hasNonArrowItems) {
            return;  // 全是纯矢或烟花火箭，不渲染
        }

        // 只渲染第一个装填的弹药
        List<ItemStack> projectiles = chargedProjectiles.getItems();

        // Only the first stack is drawn, even when a later stack triggered the check. If that
        // first stack is an arrow, renderSingleProjectile applies the offsets but skips the flip
        // rotations.
        renderSingleProjectile(projectiles.getFirst(), poseStack, buffer,
                packedLight, itemRenderer, isRightHand, 0.0F);
    }

    /**
     * multiYOffset is added to the Y translation; the single call shown passes 0.
     */
    private static void renderSingleProjectile(ItemStack projectile, PoseStack poseStack,
                                              MultiBufferSource buffer, int packedLight,
                                              ItemRenderer itemRenderer, boolean isRightHand,
                                              float multiYOffset) {
        if (projectile.isEmpty()) {
            return;
        }

        // Every path after this push reaches the popPose at the end, so the caller's pose stack
        // comes back unchanged.
        poseStack.pushPose();

        boolean isBlock = projectile.getItem() instanceof BlockItem;

        // 根据物品类型选择参数
        float scale, xOffset, yOffset, zOffset;

        // Both branches share scale 0.56 and X/Y offsets 0.07/0.22; only Z differs, 0.111 for
        // blocks against -0.05 for other items.
        if (isBlock) {
            // 方块：使用独立的方块参数
            scale = 0.56f;
            xOffset = 0.07F;
            yOffset = 0.22F;
            zOffset = 0.111F;
        } else {
            // 非方块物品：使用原始参数
            scale = 0.56f;
            xOffset = 0.07F;
            yOffset = 0.22F;
            zOffset = -0.05F;
        }

        // A non-null debug field replaces only its own default. For example, debugBlockZOffset =
        // 0.2f moves blocks from 0.111 to 0.2, while non-block items stay at -0.05.
        if (isBlock) {
            if (debugBlockXOffset != null) xOffset = debugBlockXOffset;
            if (debugBlockYOffset != null) yOffset = debugBlockYOffset;
            if (debugBlockZOffset != null) zOffset = debugBlockZOffset;
            if (debugBlockScale != null) scale = debugBlockScale;
        } else {
            if (debugXOffset != null) xOffset = debugXOffset;
            if (debugYOffset != null) yOffset = debugYOffset;
            if (debugZOffset != null) zOffset = debugZOffset;
            if (debugScale != null) scale = debugScale;
        }

        // 左手时镜像X偏移
        if (!isRightHand) {
            // Mirrors across the hand, so the default 0.07 becomes -0.07 in the left hand.
            xOffset = -xOffset;
        }

        // 应用偏移（含额外的Y轴偏移）
        poseStack.translate(xOffset, yOffset + multiYOffset, zOffset);

        // Scaling comes after the translate, so the offsets are in unscaled units and the scale
        // shrinks only the model.
        poseStack.scale(scale, scale, scale);

        // Arrows and firework rockets keep their native orientation and skip the rotations below.
        boolean isRegularArrow = projectile.getItem() instanceof ArrowItem
                              || projectile.getItem() == Items.FIREWORK_ROCKET;

        // 非箭类弹药：翻转并调整朝向
        if (!isRegularArrow) {
            // Rotation order matters: Y 180, then X 90, then the left-hand Z -90, then the tilt.
            // Changing the order changes the final facing.
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
            poseStack.mulPose(Axis.XP.rotationDegrees(90));
            // The left hand gets an extra -90 degrees about Z before the tilt, turning the flipped
            // model to match the mirrored hold.
            if (!isRightHand) {
                poseStack.mulPose(Axis.ZP.rotationDegrees(-90));
            }

            // 旋转角度
            float rotation = -34F;

            // The override is chosen per item kind, so a block never picks up debugRotation and an
            // item never picks up debugBlockRotation.
            if (isBlock && debugBlockRotation != null) {
                rotation = debugBlockRotation;
            } else if (!isBlock && debugRotation != null) {
                rotation = debugRotation;
            }

            // 左手时反向旋转
            if (!isRightHand) {
                // The left hand tilts the opposite way, +34 by default.
                rotation = -rotation;
            }

            // Worked example: by default the right hand tilts -34 and the left +34. With
            // debugRotation = 10, a non-block item tilts 10 in the right hand and -10 in the left.
            poseStack.mulPose(Axis.ZP.rotationDegrees(rotation));
        }

        // 渲染弹药
        itemRenderer.renderStatic(
            projectile,
            ItemDisplayContext.FIXED,
            packedLight,
            OverlayTexture.NO_OVERLAY,
            poseStack,
            buffer,
            null,
            0
        );

        poseStack.popPose();
    }
}

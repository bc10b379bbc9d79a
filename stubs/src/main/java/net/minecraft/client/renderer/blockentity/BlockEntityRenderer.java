// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.blockentity.BlockEntityRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Draws one kind of block entity. */
public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                int packedLight, int packedOverlay, Vec3 cameraPos);

    default int getViewDistance() {
        return 64;
    }
}

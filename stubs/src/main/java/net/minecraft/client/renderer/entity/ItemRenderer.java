// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.ItemRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws item stacks. Headless: draws nothing, but keeps which stacks the current frame drew and at what pose. */
public class ItemRenderer {
    /** Stand-in: a stack drawn, in its display context, at the pose it was drawn with. */
    public record Drawn(ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        if (!stack.isEmpty()) {
            drawn.add(new Drawn(stack.copy(), displayContext, new Matrix4f(poseStack.last().pose())));
        }
    }

    public void renderStatic(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext,
                             PoseStack poseStack, MultiBufferSource bufferSource, @Nullable Level level,
                             int packedLight, int packedOverlay, int seed) {
        renderStatic(stack, displayContext, packedLight, packedOverlay, poseStack, bufferSource, level, seed);
    }

    /** Stand-in: a new frame starts; what earlier frames drew is dropped. */
    public void beginFrame() {
        drawn.clear();
    }

    /** Stand-in: the stacks drawn since the frame started, in order. */
    public List<Drawn> drawn() {
        return List.copyOf(drawn);
    }
}

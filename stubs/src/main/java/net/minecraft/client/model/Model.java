// Stand-in for Minecraft 1.21.8's net.minecraft.client.model.Model (written for this mod's build; not Mojang's code).
package net.minecraft.client.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** A model: a root part and the render type its texture uses. */
public abstract class Model<S> {
    /**
     * Unlike the game's Model, this stub has no setupAnim, so nothing here poses the parts from a
     * render state.
     */
    protected final ModelPart root;
    protected final Function<ResourceLocation, RenderType> renderType;

    public Model(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public final RenderType renderType(ResourceLocation texture) {
        return renderType.apply(texture);
    }

    public final void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }

    public final void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        renderToBuffer(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    public final ModelPart root() {
        return root;
    }

}

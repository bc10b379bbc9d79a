// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.EntityRenderDispatcher (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

/**
 * Finds the renderer of an entity and runs it. Renderers are made from EntityRenderers on first
 * use. Headless: the camera is the client's camera entity, or the origin.
 */
public class EntityRenderDispatcher {
    private final Minecraft minecraft;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemRenderer itemRenderer;
    private final EntityModelSet entityModels;
    private final Font font;
    @Nullable
    private Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?, ?>> renderers;

    public EntityRenderDispatcher(Minecraft minecraft, BlockRenderDispatcher blockRenderDispatcher, ItemRenderer itemRenderer,
                                  EntityModelSet entityModels, Font font) {
        this.minecraft = minecraft;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemRenderer = itemRenderer;
        this.entityModels = entityModels;
        this.font = font;
    }

    /** Makes the renderers from the registered providers (the game does this on resource reload). */
    public void createRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher, entityModels, font);
        this.renderers = EntityRenderers.createEntityRenderers(context);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (renderers == null) {
            createRenderers();
        }
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        EntityRenderer<? super E, ?> renderer = getRenderer(entity);
        return renderer != null && renderer.shouldRender(entity, frustum, camX, camY, camZ);
    }

    /** Extracts the entity's render state and renders it at x, y, z (camera-relative). */
    public <E extends Entity> void render(E entity, double x, double y, double z, float partialTick,
                                         PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        EntityRenderer<? super E, ?> renderer = getRenderer(entity);
        if (renderer != null) {
            renderState(entity, renderer, x, y, z, partialTick, poseStack, bufferSource, packedLight);
        }
    }

    private <E extends Entity, S extends EntityRenderState> void renderState(E entity, EntityRenderer<? super E, S> renderer,
                                                                            double x, double y, double z, float partialTick,
                                                                            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        S state = renderer.createRenderState(entity, partialTick);
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }

    public double distanceToSqr(Entity entity) {
        Entity camera = minecraft.getCameraEntity();
        if (camera == null) {
            return entity.getX() * entity.getX() + entity.getY() * entity.getY() + entity.getZ() * entity.getZ();
        }
        return camera.distanceToSqr(entity);
    }
}

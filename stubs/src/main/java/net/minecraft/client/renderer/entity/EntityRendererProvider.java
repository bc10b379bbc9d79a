// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.EntityRendererProvider (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

/** Makes an entity renderer from the shared rendering context. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What renderers are made from; this headless host makes no entity renderer, so nothing fills it. */
    class Context {
        private EntityRenderDispatcher entityRenderDispatcher;
        private BlockRenderDispatcher blockRenderDispatcher;
        private EntityModelSet modelSet;

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() {
            return blockRenderDispatcher;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return modelSet.bakeLayer(layer);
        }

    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.EntityRenderDispatcher (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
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

    public EntityRenderDispatcher(Minecraft minecraft, BlockRenderDispatcher blockRenderDispatcher, ItemRenderer itemRenderer,
                                  EntityModelSet entityModels, Font font) {
        this.minecraft = minecraft;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemRenderer = itemRenderer;
        this.entityModels = entityModels;
        this.font = font;
    }

    public double distanceToSqr(Entity entity) {
        Entity camera = minecraft.getCameraEntity();
        if (camera == null) {
            return entity.getX() * entity.getX() + entity.getY() * entity.getY() + entity.getZ() * entity.getZ();
        }
        return camera.distanceToSqr(entity);
    }
}

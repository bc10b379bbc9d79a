// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

/** Finds the renderer of a block entity and runs it. Renderers are made on first use. */
public class BlockEntityRenderDispatcher {
    private final Font font;
    private final EntityModelSet entityModelSet;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderer;
    @Nullable
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;
    private Vec3 cameraPos = Vec3.ZERO;

    public BlockEntityRenderDispatcher(Font font, EntityModelSet entityModelSet, BlockRenderDispatcher blockRenderDispatcher,
                                       ItemRenderer itemRenderer, EntityRenderDispatcher entityRenderer) {
        this.font = font;
        this.entityModelSet = entityModelSet;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemRenderer = itemRenderer;
        this.entityRenderer = entityRenderer;
    }

    /** Makes the renderers from the registered providers (the game does this on resource reload). */
    public void createRenderers() {
        this.renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(
                this, blockRenderDispatcher, itemRenderer, entityRenderer, entityModelSet, font));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        if (renderers == null) {
            createRenderers();
        }
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }
}

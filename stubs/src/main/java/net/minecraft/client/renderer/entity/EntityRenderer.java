// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.EntityRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws one kind of entity: the state is created and filled from the entity (extractRenderState),
 * then rendered. Headless: the base render draws nothing.
 */
public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    protected float shadowRadius;
    protected float shadowStrength = 1.0F;
    private final S reusedState;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.reusedState = createRenderState();
    }

    /**
     * Fixed full-bright light in this stub; Minecraft packs the block and sky light at the
     * entity's position.
     */
    public final int getPackedLightCoords(T entity, float partialTick) {
        return 15728880;
    }

    /** Culling: entities not affected by culling always render; others need their box in the frustum. */
    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Camera coordinates go unused here; Minecraft first checks the entity's render distance.
        if (!affectedByCulling(entity)) {
            return true;
        }
        AABB box = getBoundingBoxForCulling(entity).inflate(0.5);
        if (box.hasNaN() || box.getSize() == 0.0) {
            box = new AABB(entity.getX() - 2.0, entity.getY() - 2.0, entity.getZ() - 2.0,
                    entity.getX() + 2.0, entity.getY() + 2.0, entity.getZ() + 2.0);
        }
        return frustum.isVisible(box);
    }

    protected AABB getBoundingBoxForCulling(T entity) {
        return entity.getBoundingBox();
    }

    protected boolean affectedByCulling(T entity) {
        return true;
    }

    public void render(S state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    /**
     * Always false here, so nameTag stays null; Minecraft asks the entity.
     */
    protected boolean shouldShowName(T entity, double distanceToCameraSq) {
        return false;
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        Vec3 pos = entity.getPosition(partialTick);
        state.entityType = entity.getType();
        state.x = pos.x;
        state.y = pos.y;
        state.z = pos.z;
        state.isInvisible = entity.isInvisible();
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxWidth = entity.getBbWidth();
        state.boundingBoxHeight = entity.getBbHeight();
        state.eyeHeight = entity.getEyeHeight();
        state.distanceToCameraSq = entityRenderDispatcher.distanceToSqr(entity);
        state.nameTag = shouldShowName(entity, state.distanceToCameraSq) ? entity.getDisplayName() : null;
        state.lightCoords = getPackedLightCoords(entity, partialTick);
    }
}

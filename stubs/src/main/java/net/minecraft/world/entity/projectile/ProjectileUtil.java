// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ProjectileUtil (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private static final float DEFAULT_ENTITY_HIT_RESULT_MARGIN = 0.3F;

    private ProjectileUtil() {
    }

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        return getHitResultOnMoveVector(projectile, filter, ClipContext.Block.COLLIDER);
    }

    /** The first block or entity on the segment from the projectile's position along its motion. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter, ClipContext.Block blockMode) {
        Vec3 motion = projectile.getDeltaMovement();
        Level level = projectile.level();
        Vec3 from = projectile.position();
        Vec3 to = from.add(motion);
        HitResult hit = level.clip(new ClipContext(from, to, blockMode, ClipContext.Fluid.NONE, projectile));
        if (hit.getType() != HitResult.Type.MISS) {
            to = hit.getLocation();
        }
        HitResult entityHit = getEntityHitResult(level, projectile, from, to,
                projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter, DEFAULT_ENTITY_HIT_RESULT_MARGIN);
        return entityHit != null ? entityHit : hit;
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        return getEntityHitResult(level, projectile, from, to, area, filter, DEFAULT_ENTITY_HIT_RESULT_MARGIN);
    }

    /** The nearest entity in area whose box (grown by margin) the segment from-to enters. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area,
            Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity bestEntity = null;
        Vec3 bestPos = null;
        for (Entity candidate : level.getEntities(projectile, area, filter)) {
            AABB box = candidate.getBoundingBox().inflate(margin);
            Optional<Vec3> clip = box.clip(from, to);
            if (clip.isPresent()) {
                double d = from.distanceToSqr(clip.get());
                if (d < best) {
                    best = d;
                    bestEntity = candidate;
                    bestPos = clip.get();
                }
            }
        }
        return bestEntity == null ? null : new EntityHitResult(bestEntity, bestPos);
    }

    public static void rotateTowardsMovement(Entity projectile, float rotationSpeed) {
        Vec3 dm = projectile.getDeltaMovement();
        if (dm.lengthSqr() == 0.0) {
            return;
        }
        double horizontal = dm.horizontalDistance();
        float yRot = (float) (Math.atan2(dm.z, dm.x) * 180.0F / (float) Math.PI) + 90.0F;
        float xRot = (float) (Math.atan2(horizontal, dm.y) * 180.0F / (float) Math.PI) - 90.0F;
        // In this stub, rotationSpeed is ignored and each angle is eased with lerpRotation. The
        // game turns the projectile by blending from its previous rotation toward the new heading,
        // using rotationSpeed as the factor.
        projectile.setXRot(Projectile.lerpRotation(projectile.getXRot(), xRot));
        projectile.setYRot(Projectile.lerpRotation(projectile.getYRot(), yRot));
    }

    /** NeoForge's overload: the hand whose item matches. */
    public static InteractionHand getWeaponHoldingHand(LivingEntity entity, Predicate<Item> itemPredicate) {
        return itemPredicate.test(entity.getMainHandItem().getItem()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }
}

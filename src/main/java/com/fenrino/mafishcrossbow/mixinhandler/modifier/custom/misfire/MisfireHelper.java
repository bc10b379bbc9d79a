/*
 * Server-side misfire for dropped items: when an item entity with the misfire enchantment first
 * touches the ground, the projectiles loaded in it fire on their own. updateItemEntity is the
 * per-tick entry point; it records who last held the item, catches the first ground contact, picks
 * an owner and hands off to the crossbow or bundle path. Both paths build each projectile through
 * CrossbowProjectileStrategyHelper and ModifierManager, then the caller empties the stack's
 * contents. The last-holder UUID and the one-shot trigger flag live in the item entity's
 * persistent data.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.misfire;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

public class MisfireHelper {

    /**
     * Returns at once on the client, so the ServerLevel cast in getLastHolder only runs on the
     * server. The holder is tracked before the enchantment check, so every dropped item records
     * it, misfire or not.
     */
    public static void updateItemEntity(ItemEntity itemEntity) {
        if (itemEntity.level().isClientSide()) return;

        ItemStack stack = itemEntity.getItem();
        CompoundTag tag = itemEntity.getPersistentData();

        updateLastHolder(itemEntity, stack);

        int misfireLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.MISFIRE, stack);
        // Any positive level behaves the same; the level does not scale the effect.
        if (misfireLevel <= 0) return;

        boolean alreadyTriggered = tag.getBoolean("mafishcrossbow_misfire_triggered").orElse(false);

        // The flag is written before anything spawns, so each item entity fires once even though
        // this runs again every tick while it lies on the ground.
        if (itemEntity.onGround() && !alreadyTriggered) {
            tag.putBoolean("mafishcrossbow_misfire_triggered", true);
            // getHitDirection is only reached here while onGround is true, so it returns DOWN;
            // negating its step (0, -1, 0) gives a fire direction of (0, 1, 0), straight up.
            Direction hitDirection = getHitDirection(itemEntity);
            // Fire away from the surface that was hit
            Vec3 fireDirection = new Vec3(-hitDirection.getStepX(), -hitDirection.getStepY(), -hitDirection.getStepZ());
            // The recorded holder is preferred; if it is absent, not loaded or not living, the
            // nearest player within 64 blocks is used, and owner can still be null.
            LivingEntity owner = getLastHolder(itemEntity);
            if (owner == null) {
                owner = findNearestPlayer(itemEntity);
            }
            MafishCrossbow.LOGGER.info("Misfire triggered! Item: {}, Direction: {}, Owner: {}",
                    stack.getItem(), fireDirection,
                    owner != null ? owner.getName().getString() : "None");
            if (stack.getItem() instanceof CrossbowItem) {
                fireCrossbowProjectiles(itemEntity, stack, fireDirection, owner);
                // The contents are cleared after firing, even for entries that produced no
                // projectile, so a crossbow picked up afterwards is no longer charged.
                stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
            } else if (stack.getItem() instanceof BundleItem) {
                fireBundleProjectiles(itemEntity, stack, fireDirection, owner);
                stack.set(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
            }
        }
    }

    private static void updateLastHolder(ItemEntity itemEntity, ItemStack stack) {
        CompoundTag itemTag = itemEntity.getPersistentData();

        // During the first two ticks of age (0 and 1) the item entity's owner is stored as the
        // holder.
        if (itemEntity.getAge() < 2) {
            Entity thrower = itemEntity.getOwner();
            if (thrower != null) {
                itemTag.store("mafishcrossbow_last_holder", UUIDUtil.CODEC, thrower.getUUID());
            }
        }

        // A holder UUID in the stack's custom data is copied on every call and overwrites the one
        // recorded above, so the stack's value wins when both exist.
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag stackTag = customData.copyTag();
        stackTag.read("mafishcrossbow_last_holder", UUIDUtil.CODEC).ifPresent(holderUuid ->
                itemTag.store("mafishcrossbow_last_holder", UUIDUtil.CODEC, holderUuid));
    }

    private static LivingEntity getLastHolder(ItemEntity itemEntity) {
        CompoundTag tag = itemEntity.getPersistentData();
        UUID holderUuid = tag.read("mafishcrossbow_last_holder", UUIDUtil.CODEC).orElse(null);
        if (holderUuid != null) {
            // getEntity yields null when no loaded entity has this UUID, which leads to the null
            // result below.
            Entity entity = ((ServerLevel) itemEntity.level()).getEntity(holderUuid);
            if (entity instanceof LivingEntity) {
                return (LivingEntity) entity;
            }
        }
        return null;
    }

    private static Player findNearestPlayer(ItemEntity itemEntity) {
        return itemEntity.level().getNearestPlayer(itemEntity, 64.0);
    }

    /**
     * Off the ground, the axis with the largest speed decides, e.g. motion (0.2, -0.5, 0.1) gives
     * DOWN. A vertical tie falls through to the X/Z comparison, and an X/Z tie picks SOUTH or
     * NORTH.
     */
    private static Direction getHitDirection(ItemEntity itemEntity) {
        if (itemEntity.onGround()) {
            return Direction.DOWN;
        }

        Vec3 motion = itemEntity.getDeltaMovement();

        double absX = Math.abs(motion.x);
        double absY = Math.abs(motion.y);
        double absZ = Math.abs(motion.z);

        if (absY > absX && absY > absZ) {
            return motion.y > 0 ? Direction.UP : Direction.DOWN;
        } else if (absX > absZ) {
            return motion.x > 0 ? Direction.EAST : Direction.WEST;
        } else {
            return motion.z > 0 ? Direction.SOUTH : Direction.NORTH;
        }
    }

    private static void fireCrossbowProjectiles(ItemEntity itemEntity, ItemStack crossbow, Vec3 direction, LivingEntity owner) {

        ChargedProjectiles chargedProjectiles = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        if (chargedProjectiles == null || chargedProjectiles.isEmpty()) {
            return;
        }

        List<ItemStack> projectiles = chargedProjectiles.getItems();
        Vec3 spawnPos = itemEntity.position().add(0, 0.5, 0);

        // Every charged entry, such as the several loaded by multishot, flies along the same
        // direction at speed 3.0 with zero inaccuracy.
        for (ItemStack projectileItem : projectiles) {
            StaticShooterContext context = new StaticShooterContext(spawnPos, direction, owner);
            Projectile projectile = CrossbowProjectileStrategyHelper
                    .tryHandleCompatibleProjectile(itemEntity.level(), context, crossbow, projectileItem);

            if (projectile != null) {
                ModifierManager.applyTagModifier(projectile, crossbow, projectileItem, context);

                // Modifiers run first; then the position is reset to the spawn point and shoot
                // sets the velocity, replacing any placement from the strategy, before the entity
                // joins the level.
                projectile.setPos(spawnPos);
                projectile.shoot(direction.x, direction.y, direction.z, 3.0F, 0.0F);
                itemEntity.level().addFreshEntity(projectile);
            }
        }
    }

    private static void fireBundleProjectiles(ItemEntity itemEntity, ItemStack bundle, Vec3 direction,
                                              LivingEntity owner) {

        BundleContents bundleContents = bundle.get(DataComponents.BUNDLE_CONTENTS);
        if (bundleContents == null || bundleContents.isEmpty()) {
            return;
        }

        // Each bundle stack is split into single copies, e.g. a stack of 16 arrows becomes 16
        // entries, so each unit fires as its own projectile.
        List<ItemStack> items = new ArrayList<>();
        bundleContents.items().forEach(itemStack -> {
            for (int count = 0; count < itemStack.getCount(); count++) {
                ItemStack singleItem = itemStack.copy();
                singleItem.setCount(1);
                items.add(singleItem);
            }
        });
        Vec3 spawnPos = itemEntity.position().add(0, 0.5, 0);

        for (int i = 0; i < items.size(); i++) {
            ItemStack projectileItem = items.get(i);

            // Drawn fresh for each item: theta spins anywhere around the axis and phi tilts 0 to
            // 75 degrees off it, so items spray inside a 75-degree cone at speed 0.8.
            double theta = itemEntity.level().random.nextDouble() * Math.PI * 2;
            double phi = itemEntity.level().random.nextDouble() * Math.toRadians(75);

            Vec3 scatteredDirection = calculateConeDirection(direction, theta, phi);

            StaticShooterContext context = new StaticShooterContext(spawnPos, scatteredDirection, owner);
            Projectile projectile = CrossbowProjectileStrategyHelper
                    .tryHandleCompatibleProjectile(itemEntity.level(), context, bundle, projectileItem);

            if (projectile != null) {
                ModifierManager.applyTagModifier(projectile, bundle, projectileItem, context);

                projectile.setPos(spawnPos);
                projectile.shoot(scatteredDirection.x, scatteredDirection.y, scatteredDirection.z, 0.8F, 0.0F);
                itemEntity.level().addFreshEntity(projectile);
            }
        }
    }

    // Direction tilted by phi away from the axis, rotated by theta around it
    private static Vec3 calculateConeDirection(Vec3 centerAxis, double theta, double phi) {
        Vec3 axis = centerAxis.normalize();

        // A cross product with any vector not parallel to the axis gives a perpendicular; within
        // about 8 degrees of vertical (|y| >= 0.99) the Y unit vector would give almost zero, so X
        // is used. For axis (0, 1, 0) this gives (0, 0, 1).
        Vec3 perpendicular = Math.abs(axis.y) < 0.99 ?
                new Vec3(0, 1, 0).cross(axis).normalize() :
                new Vec3(1, 0, 0).cross(axis).normalize();

        // Completes a right-angled basis around the axis; for axis (0, 1, 0) this is (1, 0, 0).
        Vec3 perpendicular2 = axis.cross(perpendicular).normalize();

        double sinPhi = Math.sin(phi);
        Vec3 offset = perpendicular.scale(sinPhi * Math.cos(theta))
                .add(perpendicular2.scale(sinPhi * Math.sin(theta)));

        // cos(phi) along the axis plus sin(phi) across it has unit length, so phi = 0 returns the
        // axis and phi = 90 degrees with theta = 0 returns the first perpendicular.
        return axis.scale(Math.cos(phi)).add(offset).normalize();
    }
}

/*
 * Drips items out of a flying bundle projectile on server ticks, at a pace set by the
 * "mafishcrossbow_leaky" level in its persistent data. Each release turns one bundle item into a
 * projectile through CrossbowProjectileStrategyHelper and spawns it at the bundle with a slow,
 * downward-slanted motion. With Infinity on the bundle item, items are cycled through a stored
 * index and never used up; without it, the first stack shrinks and the bundle's contents are
 * rewritten.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.leaky;

import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

public class LeakyHelper {

    private static final int BASE_RELEASE_INTERVAL = 5; // 基础释放间隔：5 tick
    /**
     * Blocks per tick along the unit release direction, so released projectiles begin almost at
     * rest.
     */
    private static final double RELEASE_SPEED = 0.01;

    /**
     * Expects to be called with the bundle's running tick count; releases happen on ticks that are
     * multiples of the interval, tick 0 included.
     */
    public static void update(BundleProjectile bundle, int tickCount) {
        if (bundle.level().isClientSide()) {
            return;
        }

        CompoundTag tag = bundle.getPersistentData();
        if (!tag.contains("mafishcrossbow_leaky")) {
            return;
        }

        int level = tag.getIntOr("mafishcrossbow_leaky", 0);
        if (level <= 0) {
            return;
        }

        // Each level above 1 shortens the interval by one tick: level 1 gives 5, level 3 gives 3,
        // and level 5 or above is clamped to 1, releasing every tick.
        int releaseInterval = Math.max(1, BASE_RELEASE_INTERVAL - (level - 1));
        if (tickCount % releaseInterval != 0) {
            return;
        }

        ItemStack bundleItem = bundle.getItem();
        BundleContents contents = bundleItem.get(DataComponents.BUNDLE_CONTENTS);
        if (contents == null || contents.isEmpty()) {
            return;
        }

        // 每次释放 1 颗物品
        int releaseCount = 1;

        // Infinity is checked on the bundle item itself, not on the crossbow that fired it.
        boolean hasBundleInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, bundleItem) > 0;
        RandomSource rand = bundle.level().random;
        Vec3 bundlePos = bundle.position();

        if (hasBundleInfinity) {
            // 有无限附魔：弹丸不消耗，从内部物品列表循环发射
            List<ItemStack> allItems = new ArrayList<>();
            contents.itemCopyStream().forEach(allItems::add);
            if (allItems.isEmpty()) return;

            // The index lives in the tag so the cycle continues across ticks; with 3 stacks, index
            // 4 picks stack 4 % 3 = 1.
            int currentIndex = tag.getIntOr("mafishcrossbow_leaky_index", 0);
            for (int i = 0; i < releaseCount; i++) {
                ItemStack stack = allItems.get(currentIndex % allItems.size());
                ItemStack toRelease = stack.copy();
                toRelease.setCount(1);

                double angle = rand.nextDouble() * 2.0 * Math.PI;
                // With horizontal length 0.5 to 1.0 against a vertical of 1, the normalized
                // direction leans between about 26.6 and 45 degrees away from straight down.
                double horizontalDist = rand.nextDouble() * 0.5 + 0.5;
                double dx = Math.cos(angle) * horizontalDist;
                double dz = Math.sin(angle) * horizontalDist;
                double dy = -1.0;
                Vec3 direction = new Vec3(dx, dy, dz).normalize();

                StaticShooterContext ctx = new StaticShooterContext(
                        bundlePos, direction, bundle.getOwner() instanceof LivingEntity l ? l : null, true);
                Projectile proj = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(bundle.level(), ctx, bundleItem, toRelease);

                if (proj != null) {
                    // Overrides wherever the strategy placed the projectile, so every release
                    // starts at the bundle's centre.
                    proj.setPos(bundlePos.x, bundlePos.y, bundlePos.z);
                    proj.setDeltaMovement(direction.scale(RELEASE_SPEED));
                    bundle.level().addFreshEntity(proj);
                }

                // The index advances even when no projectile was produced, so an unsupported item
                // is skipped rather than retried.
                currentIndex++;
            }
            tag.putInt("mafishcrossbow_leaky_index", currentIndex);
        } else {
            // 无无限附魔：释放并消耗物品
            List<ItemStack> allItems = new ArrayList<>();
            contents.itemCopyStream().forEach(allItems::add);
            if (allItems.isEmpty()) return;

            for (int i = 0; i < releaseCount && !allItems.isEmpty(); i++) {
                // Items come from copies, so shrinking here touches only this list until the
                // contents are rebuilt below.
                ItemStack stack = allItems.get(0);
                ItemStack toRelease = stack.copy();
                toRelease.setCount(1);

                stack.shrink(1);
                if (stack.isEmpty()) {
                    allItems.remove(0);
                }

                double angle = rand.nextDouble() * 2.0 * Math.PI;
                double horizontalDist = rand.nextDouble() * 0.5 + 0.5;
                double dx = Math.cos(angle) * horizontalDist;
                double dz = Math.sin(angle) * horizontalDist;
                double dy = -1.0;
                Vec3 direction = new Vec3(dx, dy, dz).normalize();

                StaticShooterContext ctx = new StaticShooterContext(
                        bundlePos, direction, bundle.getOwner() instanceof LivingEntity l ? l : null, false);
                Projectile proj = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(bundle.level(), ctx, bundleItem, toRelease);

                if (proj != null) {
                    proj.setPos(bundlePos.x, bundlePos.y, bundlePos.z);
                    proj.setDeltaMovement(direction.scale(RELEASE_SPEED));
                    bundle.level().addFreshEntity(proj);
                }
            }

            // Writes the shrunken list back as new contents; once empty, later ticks stop at the
            // empty-contents check.
            if (!allItems.isEmpty()) {
                BundleContents newContents = new BundleContents(List.copyOf(allItems));
                bundle.updateContents(newContents);
            } else {
                // 物品用完后设为空
                bundle.updateContents(BundleContents.EMPTY);
            }
        }
    }
}

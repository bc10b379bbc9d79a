/*
 * Wraps the crossbow's performShooting on the server so each shot from a shulker-box magazine
 * fires with extra enchantments taken from a per-shot list stored on the crossbow. The HEAD hook
 * first records the charged projectiles and the current entry's enchantments in last-shot
 * components when the crossbow has Infinity or the shooter is in creative mode. It then merges the
 * entry at CURRENT_PROJECTILE_INDEX into the crossbow's enchantments and backs up the originals.
 * The RETURN hook puts the originals back and advances the index, so the two hooks work as a pair
 * around one shot and share state only through the crossbow's data components.
 */
package com.fenrino.mafishcrossbow.mixin.main.shulkerboxmagazine;

import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 运行时射击mixin：处理潜影盒弹仓的临时附魔应用和恢复逻辑
 */
@Mixin(CrossbowItem.class)
public abstract class ShulkerBoxShootingMixin {

    /**
     * 射击前：应用下一发弹药的临时附魔
     */
    @Inject(method = "performShooting", at = @At("HEAD"))
    private void maf$applyTempEnchantmentsBeforeShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow,
                                                         float velocity, float inaccuracy, @Nullable LivingEntity target,
                                                         CallbackInfo ci) {
        // 客户端不处理
        if (level.isClientSide) {
            // Client calls return here, and the restore hook makes the same check, so enchantments
            // are only ever swapped on the server.
            return;
        }

        // The shot is recorded here, before performShooting empties the charged projectiles.
        boolean hasInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, crossbow) > 0;
        // A shooter that is not a player always counts as non-creative.
        boolean isCreative = shooter instanceof Player player && player.isCreative();

        // 收集所有消耗的弹药（无限附魔或创造模式）
        if (hasInfinity || isCreative) {
            ChargedProjectiles chargedProjectiles = crossbow.get(DataComponents.CHARGED_PROJECTILES);
            List<ItemEnchantments> enchantmentsList = crossbow.get(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());

            if (chargedProjectiles != null && !chargedProjectiles.isEmpty()) {
                // 收集被消耗的弹药
                List<ItemStack> projectiles = new ArrayList<>();
                // The items go into a new list so the record does not depend on the
                // CHARGED_PROJECTILES component that performShooting clears.
                chargedProjectiles.getItems().forEach(projectiles::add);
                crossbow.set(ModDataConponents.LAST_SHOT_PROJECTILE.get(), projectiles);

                if (enchantmentsList != null && !enchantmentsList.isEmpty()) {
                    // 收集被消耗的附魔（当前索引的附魔）
                    int currentIndex = crossbow.getOrDefault(ModDataConponents.CURRENT_PROJECTILE_INDEX.get(), 0);
                    // An index past the end leaves any earlier LAST_SHOT_ENCHANTMENTS value in
                    // place.
                    if (currentIndex < enchantmentsList.size()) {
                        List<ItemEnchantments> currentEnchantments = new ArrayList<>();
                        // Only the single entry for this shot is stored, wrapped in a one-element
                        // list.
                        currentEnchantments.add(enchantmentsList.get(currentIndex));
                        crossbow.set(ModDataConponents.LAST_SHOT_ENCHANTMENTS.get(), currentEnchantments);
                    }
                }
            }
        }

        // 检查是否有潜影盒弹仓记录
        List<ItemEnchantments> projectileEnchantments = crossbow.get(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
        // Without a magazine list the crossbow fires with its own enchantments and no backup is
        // written.
        if (projectileEnchantments == null || projectileEnchantments.isEmpty()) {
            return;
        }

        // 获取当前发射的弹药索引
        int currentIndex = crossbow.getOrDefault(ModDataConponents.CURRENT_PROJECTILE_INDEX.get(), 0);
        // Guards against a stale index, for example 3 against a two-entry list, before get is
        // called.
        if (currentIndex >= projectileEnchantments.size()) {
            return;
        }

        // 获取当前要应用的附魔
        ItemEnchantments enchantmentsToApply = projectileEnchantments.get(currentIndex);
        // A null or empty entry means this shot fires with the crossbow's enchantments unchanged.
        if (enchantmentsToApply == null || enchantmentsToApply.isEmpty()) {
            return;
        }

        // 读取原始附魔
        ItemEnchantments originalEnchantments = crossbow.get(DataComponents.ENCHANTMENTS);

        // 合并临时附魔到原有附魔
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(originalEnchantments);
        // Levels add rather than replace: Piercing 1 on the crossbow plus Piercing 2 in the entry
        // gives Piercing 3, and getLevel yields 0 for an enchantment the crossbow lacks.
        for (var entry : enchantmentsToApply.entrySet()) {
            int currentLevel = mutable.getLevel(entry.getKey());
            mutable.set(entry.getKey(), currentLevel + entry.getValue());
        }
        ItemEnchantments modifiedEnchantments = mutable.toImmutable();
        // The merged set stays on the crossbow only until the RETURN hook restores the backup.
        crossbow.set(DataComponents.ENCHANTMENTS, modifiedEnchantments);

        // 将原始附魔备份到独立的DataComponent
        crossbow.set(ModDataConponents.ORIGINAL_ENCHANTMENTS.get(), originalEnchantments);
    }

    /**
     * 射击后：恢复原始附魔
     */
    @Inject(method = "performShooting", at = @At("RETURN"))
    private void maf$restoreEnchantmentsAfterShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow,
                                                      float velocity, float inaccuracy, @Nullable LivingEntity target,
                                                      CallbackInfo ci) {
        // 客户端不处理
        if (level.isClientSide) {
            // This mirrors the client check in the HEAD hook, so the index only advances on the
            // side where enchantments were swapped.
            return;
        }

        // 从独立DataComponent恢复原始附魔
        ItemEnchantments originalEnchantments = crossbow.get(ModDataConponents.ORIGINAL_ENCHANTMENTS.get());
        // A missing backup means the HEAD hook applied nothing, so the current enchantments are
        // left as they are.
        if (originalEnchantments != null) {
            crossbow.set(DataComponents.ENCHANTMENTS, originalEnchantments);
            // Removing the backup stops a later shot that has no entry from restoring stale
            // enchantments.
            crossbow.remove(ModDataConponents.ORIGINAL_ENCHANTMENTS.get());
        }

        // Infinity is read after the restore, so an Infinity level added by the entry does not
        // count. Only the crossbow's own Infinity decides whether the list is reused.
        boolean hasInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, crossbow) > 0;

        // 更新或清空弹药附魔记录
        List<ItemEnchantments> projectileEnchantments = crossbow.get(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
        if (projectileEnchantments != null && !projectileEnchantments.isEmpty()) {
            // 递增索引，指向下一个待发射的弹药
            int currentIndex = crossbow.getOrDefault(ModDataConponents.CURRENT_PROJECTILE_INDEX.get(), 0);
            // The index advances even when this shot's entry was null or empty.
            currentIndex++;

            // With three entries, an index moving from 2 to 3 ends the cycle.
            if (currentIndex >= projectileEnchantments.size()) {
                // 所有弹药都已发射
                if (!hasInfinity) {
                    // 没有无限附魔，清除 DataComponent
                    crossbow.remove(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
                    // With both components gone, later shots skip the magazine logic entirely.
                    crossbow.remove(ModDataConponents.CURRENT_PROJECTILE_INDEX.get());
                } else {
                    // 有无限附魔，重置索引为0，继续使用上次的附魔记录
                    crossbow.set(ModDataConponents.CURRENT_PROJECTILE_INDEX.get(), 0);
                }
            } else {
                // 更新索引
                crossbow.set(ModDataConponents.CURRENT_PROJECTILE_INDEX.get(), currentIndex);
            }
        }
    }
}

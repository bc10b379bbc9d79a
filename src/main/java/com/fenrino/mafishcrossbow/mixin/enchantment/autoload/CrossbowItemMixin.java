/*
 * Turns an AUTOLOAD crossbow into a hold-to-fire weapon. use fires anything already loaded or
 * starts the use action; onUseTick then loads and fires repeatedly on the server, at an interval
 * set by the enchantment level. releaseUsing is short-circuited so that letting go fires nothing.
 * Two per-shooter maps link these calls: the last shot time gates the interval, and with Infinity
 * the last loaded projectiles are kept so that quick follow-up shots reuse them without loading
 * again.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.autoload;

import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
    /**
     * The guard is per thread: it stops re-entry while performShooting runs and is reset in
     * finally. The timer and the backup below are kept per shooter, by UUID.
     */
    @Unique
    private static final ThreadLocal<Boolean> mafishcrossbow$isAutoloadRunning = ThreadLocal.withInitial(() -> false);

    /**
     * Keyed by shooter UUID; a missing entry reads as 0, so a shooter's first shot is never
     * delayed.
     */
    @Unique
    private static final Map<UUID, Long> mafishcrossbow$lastShootTime = new ConcurrentHashMap<>();

    /**
     * 带Infinity时记录最后一次装填的ChargedProjectiles
     */
    @Unique
    private static final Map<UUID, ChargedProjectiles> mafishcrossbow$lastProjectiles = new ConcurrentHashMap<>();

    /**
     * 处理右键使用弩的逻辑
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void handleAutoloadUse(Level level, Player player, InteractionHand hand,
                                   CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        int autoloadLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.AUTOLOAD, stack);

        // Stacks without AUTOLOAD fall through to vanilla use unchanged.
        if (autoloadLevel > 0) {
            ChargedProjectiles chargedprojectiles = stack.get(DataComponents.CHARGED_PROJECTILES);

            // 如果弩中有弹药,直接发射所有
            if (chargedprojectiles != null && !chargedprojectiles.isEmpty()) {
                CrossbowItem crossbow = (CrossbowItem)(Object)this;
                // 1.6 for fireworks and 3.15 otherwise; every shooting site in this class uses the
                // same pair, with divergence 1.0.
                float power = chargedprojectiles.contains(Items.FIREWORK_ROCKET) ? 1.6F : 3.15F;
                crossbow.performShooting(level, player, hand, stack, power, 1.0F, null);
                // CONSUME with the callback set cancels vanilla use, so loaded ammunition is fired
                // here and not a second time.
                cir.setReturnValue(InteractionResult.CONSUME);
                return;
            }

            // 弩中无弹药,检查副手
            mafishcrossbow$lastProjectiles.remove(player.getUUID());

            // By now the Infinity backup has been dropped, so the first shot of this hold loads
            // for real.
            ItemStack offhand = player.getOffhandItem();
            // With a shulker box in the offhand, use starts only if the box holds at least one
            // non-empty stack; an empty box or one without a container component returns FAIL.
            if (!offhand.isEmpty() && offhand.getItem() instanceof BlockItem blockItem
                    && blockItem.getBlock() instanceof ShulkerBoxBlock) {

                ItemContainerContents container = offhand.get(DataComponents.CONTAINER);
                if (container != null) {
                    boolean hasItems = container.stream().anyMatch(item -> !item.isEmpty());
                    if (hasItems) {
                        player.startUsingItem(hand);
                        cir.setReturnValue(InteractionResult.CONSUME);
                        return;
                    }
                }

                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }

            // 没有副手潜影盒,允许重试
            player.startUsingItem(hand);
            // Any other offhand, including an empty one, starts the use action; whether ammunition
            // exists is only checked when onUseTick tries to load.
            cir.setReturnValue(InteractionResult.CONSUME);
        }
    }

    /**
     * 处理右键长按时的持续装弹逻辑
     */
    @Inject(method = "onUseTick", at = @At("HEAD"), cancellable = true)
    private void injectRapidfire(Level level, LivingEntity livingEntity, ItemStack stack, int count, CallbackInfo ci) {
        int autoloadLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.AUTOLOAD, stack);

        // The client side, and stacks without AUTOLOAD, keep vanilla onUseTick.
        if (!level.isClientSide && autoloadLevel > 0) {
            if (mafishcrossbow$isAutoloadRunning.get()) {
                // Returning without cancel here, or at the delay check below, lets the vanilla
                // onUseTick body run for this tick.
                return;
            }

            long currentTime = System.currentTimeMillis();
            // Levels 1–3 wait 200, 100 or 50 ms between shots; any other level gets 0, so it is
            // gated only by tick rate. Example: at level 2, with the last shot at 1000 ms, a tick
            // at 1080 is skipped and one at 1100 fires.
            long shootDelay = switch (autoloadLevel) {
                case 1 -> 200L;
                case 2 -> 100L;
                case 3 -> 50L;
                default -> 0L;
            };

            if (currentTime - mafishcrossbow$lastShootTime.getOrDefault(livingEntity.getUUID(), 0L) < shootDelay) {
                return;
            }

            // Set before any loading or shooting and cleared in finally, so an exception still
            // releases the guard.
            mafishcrossbow$isAutoloadRunning.set(true);

            try {
                int infinityLevel = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, stack);
                boolean hasInfinity = infinityLevel > 0;
                ChargedProjectiles savedProjectiles = mafishcrossbow$lastProjectiles.get(livingEntity.getUUID());

                // 检查副手是否有物品
                boolean hasOffhandItem = false;
                // Shooters that are not players count as having an empty offhand, so only players
                // can force real loading by holding an offhand item.
                if (livingEntity instanceof Player player) {
                    hasOffhandItem = !player.getOffhandItem().isEmpty();
                }

                // 只有在刚发射后(300ms内)且副手为空时才用备份
                if (hasInfinity && savedProjectiles != null && !savedProjectiles.isEmpty() &&
                        currentTime - mafishcrossbow$lastShootTime.getOrDefault(livingEntity.getUUID(), 0L) < 300L &&
                        !hasOffhandItem) {

                    // 使用备份的ChargedProjectiles
                    stack.set(DataComponents.CHARGED_PROJECTILES, savedProjectiles);

                    // Reached only with Infinity, a stored backup, no offhand item and a shot
                    // within 300 ms. Example: at level 1 a shot at 0 ms makes the next eligible
                    // tick at 200 ms reuse the backup, while a pause past 300 ms forces real
                    // loading.
                    CrossbowItem crossbow = (CrossbowItem)(Object)this;
                    float power = savedProjectiles.contains(Items.FIREWORK_ROCKET) ? 1.6F : 3.15F;
                    crossbow.performShooting(level, livingEntity, livingEntity.getUsedItemHand(), stack, power, 1.0F, null);
                    // Refreshing the time here restarts the 300 ms window, so continuous holding
                    // keeps reusing the backup.
                    mafishcrossbow$lastShootTime.put(livingEntity.getUUID(), currentTime);
                } else {
                    // 尝试真正装弹
                    if (CrossbowItem.tryLoadProjectiles(livingEntity, stack)) {
                        ChargedProjectiles chargedprojectiles = stack.get(DataComponents.CHARGED_PROJECTILES);

                        if (chargedprojectiles != null && !chargedprojectiles.isEmpty()) {
                            if (hasInfinity) {
                                // The backup is saved only with Infinity, and it is the component
                                // read right after loading.
                                mafishcrossbow$lastProjectiles.put(livingEntity.getUUID(), chargedprojectiles);
                            }

                            CrossbowItem crossbow = (CrossbowItem)(Object)this;
                            float power = chargedprojectiles.contains(Items.FIREWORK_ROCKET) ? 1.6F : 3.15F;
                            crossbow.performShooting(level, livingEntity, livingEntity.getUsedItemHand(), stack, power, 1.0F, null);
                            // If loading fails, no time is recorded, so the next tick tries again
                            // with no delay.
                            mafishcrossbow$lastShootTime.put(livingEntity.getUUID(), currentTime);
                        }
                    } else {
                        // 装弹失败,清理备份
                        mafishcrossbow$lastProjectiles.remove(livingEntity.getUUID());
                    }
                }

                // Any tick that gets past both guards cancels vanilla onUseTick, whether or not a
                // shot was fired.
                ci.cancel();

            } finally {
                mafishcrossbow$isAutoloadRunning.set(false);
            }
        }
    }

    /**
     * 防止玩家松开右键后发射
     * 返回true防止手动发射
     */
    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void preventNormalRelease(ItemStack stack, Level level, LivingEntity user, int timeLeft, CallbackInfoReturnable<Boolean> cir) {
        int autoloadLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.AUTOLOAD, stack);

        // Stacks without AUTOLOAD keep the vanilla release behaviour.
        if (autoloadLevel > 0) {
            // 防止释放时发射
            // 返回true会阻止发射逻辑执行
            cir.setReturnValue(true);
        }
    }
}

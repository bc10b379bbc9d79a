package com.fenrino.mafishcrossbow.mixin.main.turret;

import com.fenrino.mafishcrossbow.mixinhandler.turret.EnderPearlTurretHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 末影珍珠炮台传送 Mixin
 * 炮台发射的末影珍珠命中时，尝试传送炮台而非射手
 */
@Mixin(ThrownEnderpearl.class)
public abstract class ThrownEnderpearlMixin extends ThrowableItemProjectile {

    /**
     * This constructor exists only so the class compiles as a subclass, which gives access to the
     * inherited random.
     */
    public ThrownEnderpearlMixin(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * 拦截 onHit 方法
     * 如果是炮台末影珍珠，尝试传送炮台而非射手
     */
    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void onTurretEnderPearlHit(HitResult result, CallbackInfo ci) {
        ThrownEnderpearl enderPearl = (ThrownEnderpearl) (Object) this;

        // 检查是否是炮台末影珍珠
        if (!EnderPearlTurretHelper.isTurretFired(enderPearl)) {
            // Pearls not fired by a turret get the vanilla hit behaviour, which teleports the
            // shooter.
            return;
        }

        // 仅在服务端执行传送
        if (enderPearl.level() instanceof ServerLevel serverLevel) {
            // 显示粒子效果
            for (int i = 0; i < 32; ++i) {
                // This block runs only on the server; a client-side hit falls through to vanilla
                // onHit. The 32 portal particles, sent to clients (a count of 0 makes the offsets
                // their velocity), spread from the hit point up to 2 blocks above it.
                serverLevel.sendParticles(
                    ParticleTypes.PORTAL,
                    enderPearl.getX(),
                    enderPearl.getY() + this.random.nextDouble() * 2.0,
                    enderPearl.getZ(),
                    0,
                    this.random.nextGaussian(),
                    0.0,
                    this.random.nextGaussian(),
                    1.0
                );
            }

            // 传送炮台
            boolean success = EnderPearlTurretHelper.tryTeleportTurret(enderPearl, enderPearl.position());

            // 播放音效
            if (success) {
                // The sound plays only when the turret actually moved. A null player means it is
                // sent to everyone nearby.
                enderPearl.level().playSound(
                    null,
                    enderPearl.getX(),
                    enderPearl.getY(),
                    enderPearl.getZ(),
                    SoundEvents.PLAYER_TELEPORT,
                    SoundSource.PLAYERS
                );
            }

            // 移除末影珍珠
            enderPearl.discard();

            // 取消原始 onHit 执行（不传送射手）
            ci.cancel();
        }
    }

}

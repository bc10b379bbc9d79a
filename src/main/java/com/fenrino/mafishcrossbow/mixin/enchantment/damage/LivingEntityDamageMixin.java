/*
 * Adjusts server-side damage when a projectile is the direct source. At method entry, the amount
 * argument of LivingEntity.hurtServer is replaced by the result of IncreaseDamageHelper and then
 * DecreaseDamageHelper, and both read the projectile's persistent data tag.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.damage;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage.DecreaseDamageHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage.IncreaseDamageHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public class LivingEntityDamageMixin {
    /**
     * argsOnly with index 3 selects the float amount, because slot 0 is this, 1 is the level and 2
     * is the source. The handler lists those later parameters so it can read the source.
     */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true, index = 3)
    private float mafishcrossbow$modifyProjectileDamage(float amount, ServerLevel level, DamageSource source) {
        Entity directEntity = source.getDirectEntity();
        if (directEntity instanceof Projectile projectile) {
            CompoundTag tag = projectile.getPersistentData();

            // 依次应用增伤和减伤
            float modifiedAmount = amount;
            modifiedAmount = IncreaseDamageHelper.modifyDamage(modifiedAmount, tag);
            modifiedAmount = DecreaseDamageHelper.modifyDamage(modifiedAmount, tag);
            return modifiedAmount;
        }
        return amount;
    }
}

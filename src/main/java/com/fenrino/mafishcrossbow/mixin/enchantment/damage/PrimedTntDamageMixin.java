/*
 * Scales a primed TNT's explosion with the same increase-then-decrease helpers used for projectile
 * damage, reading the TNT's persistent data tag. The shadowed explosionPower field is rewritten at
 * the head of explode, so the explosion that follows uses the adjusted value.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.damage;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage.DecreaseDamageHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage.IncreaseDamageHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.PrimedTnt;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PrimedTnt.class)
public abstract class PrimedTntDamageMixin {
    @Shadow
    private float explosionPower; // 声明需要修改的私有字段

    @Inject(
            method = "explode", // 目标方法名称
            at = @At("HEAD") // 在方法开头执行
    )
    private void mafishcrossbow$modifyExplosionPower(CallbackInfo ci) {
        PrimedTnt tnt = (PrimedTnt) (Object) this;
        CompoundTag tag = tnt.getPersistentData();

        // 依次应用增伤和减伤
        float modifiedPower = explosionPower;
        modifiedPower = IncreaseDamageHelper.modifyDamage(modifiedPower, tag);
        modifiedPower = DecreaseDamageHelper.modifyDamage(modifiedPower, tag);
        // The write goes to the entity's own field, which is how the change reaches the explosion.
        explosionPower = modifiedPower;
    }
}

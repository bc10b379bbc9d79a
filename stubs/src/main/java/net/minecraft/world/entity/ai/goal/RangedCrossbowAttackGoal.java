// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Items;

/** Loads the crossbow, waits a moment once it is charged, then shoots at the target. */
public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    private final T mob;
    private RangedCrossbowAttackGoal.CrossbowState crossbowState = RangedCrossbowAttackGoal.CrossbowState.UNCHARGED;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private int attackDelay;

    public RangedCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
    }

    @Override
    public void tick() {
        LivingEntity target = this.mob.getTarget();
        if (target == null) {
            return;
        }
        boolean inRange = this.mob.distanceToSqr(target) <= this.attackRadiusSqr;
        if (this.crossbowState == RangedCrossbowAttackGoal.CrossbowState.UNCHARGED) {
            this.mob.startUsingItem(ProjectileUtil.getWeaponHoldingHand(this.mob, Items.CROSSBOW));
            this.crossbowState = RangedCrossbowAttackGoal.CrossbowState.CHARGING;
            this.mob.setChargingCrossbow(true);
        } else if (this.crossbowState == RangedCrossbowAttackGoal.CrossbowState.CHARGING) {
            if (!this.mob.isUsingItem()) {
                this.crossbowState = RangedCrossbowAttackGoal.CrossbowState.UNCHARGED;
            }
            int used = this.mob.getTicksUsingItem();
            if (used >= CrossbowItem.getChargeDuration(this.mob.getUseItem(), this.mob)) {
                this.mob.releaseUsingItem();
                this.crossbowState = RangedCrossbowAttackGoal.CrossbowState.CHARGED;
                this.attackDelay = 20 + this.mob.getRandom().nextInt(20);
                this.mob.setChargingCrossbow(false);
            }
        } else if (this.crossbowState == RangedCrossbowAttackGoal.CrossbowState.CHARGED) {
            this.attackDelay--;
            if (this.attackDelay == 0) {
                this.crossbowState = RangedCrossbowAttackGoal.CrossbowState.READY_TO_ATTACK;
            }
        } else if (this.crossbowState == RangedCrossbowAttackGoal.CrossbowState.READY_TO_ATTACK && inRange) {
            this.mob.performRangedAttack(target, 1.0F);
            this.crossbowState = RangedCrossbowAttackGoal.CrossbowState.UNCHARGED;
        }
    }

    enum CrossbowState {
        UNCHARGED,
        CHARGING,
        CHARGED,
        READY_TO_ATTACK
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * The goal a crossbow monster attacks with. No mob in this host runs it; it holds what the
 * autoload mixin names: the goal's mob and its tick.
 */
public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    private final T mob = null;

    @Override
    public void tick() {
    }
}

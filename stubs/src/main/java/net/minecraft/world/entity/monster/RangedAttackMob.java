// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.monster.RangedAttackMob (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.monster;

public interface RangedAttackMob {
}

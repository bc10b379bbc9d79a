// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.ai.goal.Goal (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public void tick() {
    }
}

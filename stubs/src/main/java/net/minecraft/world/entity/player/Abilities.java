// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.player.Abilities (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.player.Abilities (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;

}

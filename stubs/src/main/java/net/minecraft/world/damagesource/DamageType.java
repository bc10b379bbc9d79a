// Stand-in for Minecraft 1.21.8's net.minecraft.world.damagesource.DamageType (written for this mod's build; not Mojang's code).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}

// Stand-in for Minecraft 1.21.8's net.minecraft.commands.PermissionSource (written for this mod's build; not Mojang's code).
package net.minecraft.commands;

/** Something holding an operator permission level (0..4). */
public interface PermissionSource {
    boolean hasPermission(int level);
}

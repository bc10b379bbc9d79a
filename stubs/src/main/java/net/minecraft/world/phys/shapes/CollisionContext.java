// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.shapes.CollisionContext (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return EntityCollisionContext.EMPTY;
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.shapes.EntityCollisionContext (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);

    private final Entity entity;

    protected EntityCollisionContext(Entity entity) {
        this.entity = entity;
    }
}

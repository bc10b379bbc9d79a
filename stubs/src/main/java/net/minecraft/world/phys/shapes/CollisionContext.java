// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.shapes.CollisionContext (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() {
        return EntityCollisionContext.EMPTY;
    }

    static CollisionContext of(Entity entity) {
        return entity == null ? EntityCollisionContext.EMPTY : new EntityCollisionContext(entity);
    }

    /** The entity this context was made for, or null for the empty context. */
    default Entity getEntity() {
        return null;
    }
}

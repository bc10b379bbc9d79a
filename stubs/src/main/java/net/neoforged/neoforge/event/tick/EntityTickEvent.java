// Stand-in for NeoForge 21.8's net.neoforged.neoforge.event.tick.EntityTickEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

/** Posted on the game bus around an entity's tick; here only after it (Post), on the server. */
public abstract class EntityTickEvent extends EntityEvent {
    protected EntityTickEvent(Entity entity) {
        super(entity);
    }

    public static class Post extends EntityTickEvent {
        public Post(Entity entity) {
            super(entity);
        }
    }
}

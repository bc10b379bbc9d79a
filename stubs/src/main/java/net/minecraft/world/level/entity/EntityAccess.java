// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.entity.EntityAccess (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/** What the level's entity storage needs from an entity. */
public interface EntityAccess {
    int getId();

    UUID getUUID();

    BlockPos blockPosition();

    AABB getBoundingBox();
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.TraceableEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface TraceableEntity {
    @Nullable
    Entity getOwner();
}

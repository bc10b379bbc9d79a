// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.state.EntityRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity.state;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** What an entity renderer needs of an entity for one frame, filled by extractRenderState. */
public class EntityRenderState {
    public static final int NO_OUTLINE = 0;

    public EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public float eyeHeight;
    public double distanceToCameraSq;
    public boolean isInvisible;
    public boolean isDiscrete;
    public boolean displayFireAnimation;
    public int outlineColor = NO_OUTLINE;
    public int lightCoords = 15728880;
    @Nullable
    public Vec3 passengerOffset;
    @Nullable
    public Component nameTag;
    @Nullable
    public Vec3 nameTagAttachment;

}

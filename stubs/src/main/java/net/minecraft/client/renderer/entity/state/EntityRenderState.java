// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.state.EntityRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity.state;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

/** What an entity renderer needs of an entity for one frame, filled by extractRenderState. */
public class EntityRenderState {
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
    public int lightCoords = 15728880;
    @Nullable
    public Component nameTag;

}

// Stand-in for Minecraft 1.21.8's net.minecraft.client.model.geom.ModelLayers (written for this mod's build; not Mojang's code).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Vanilla model layers the mod names. */
public class ModelLayers {
    public static final ModelLayerLocation SHULKER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("shulker"), "main");
    public static final ModelLayerLocation SHULKER_BULLET = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("shulker_bullet"), "main");
}

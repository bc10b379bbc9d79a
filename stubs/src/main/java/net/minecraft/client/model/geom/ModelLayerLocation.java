// Stand-in for Minecraft 1.21.8's net.minecraft.client.model.geom.ModelLayerLocation (written for this mod's build; not Mojang's code).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Names a model layer: a model id and a layer name. */
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}

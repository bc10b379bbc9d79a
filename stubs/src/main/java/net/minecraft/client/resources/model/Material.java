// Stand-in for Minecraft 1.21.8's net.minecraft.client.resources.model.Material (written for this mod's build; not Mojang's code).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A texture inside an atlas. */
public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {
}

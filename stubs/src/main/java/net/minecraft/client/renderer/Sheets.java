// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.Sheets (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

/** Atlas materials the mod names. */
public class Sheets {
    public static final ResourceLocation SHULKER_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/shulker_boxes.png");
    public static final Material DEFAULT_SHULKER_TEXTURE_LOCATION =
            new Material(SHULKER_SHEET, ResourceLocation.withDefaultNamespace("entity/shulker/shulker"));
}

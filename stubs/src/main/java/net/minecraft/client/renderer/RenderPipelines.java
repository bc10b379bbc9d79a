// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.RenderPipelines (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.ResourceLocation;

/** The built-in pipelines the mod names. */
public class RenderPipelines {
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline(ResourceLocation.withDefaultNamespace("pipeline/gui_textured"));
}

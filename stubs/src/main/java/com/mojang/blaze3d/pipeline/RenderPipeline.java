// Stand-in for Minecraft 1.21.8's com.mojang.blaze3d.pipeline.RenderPipeline (written for this mod's build; not Mojang's code).
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.ResourceLocation;

/** A named GPU pipeline; the stand-in only keeps its name. */
public class RenderPipeline {
    private final ResourceLocation location;

    public RenderPipeline(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.RenderType (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/** A named render layer. Headless: only its name (and texture, if any) is kept. */
public class RenderType {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        String key = texture == null ? name : name + "[" + texture + "]";
        return CACHE.computeIfAbsent(key, k -> new RenderType(name, texture));
    }

    public static RenderType solid() {
        return of("solid", null);
    }

    public static RenderType cutout() {
        return of("cutout", null);
    }

    public static RenderType cutoutMipped() {
        return of("cutout_mipped", null);
    }

    public static RenderType translucent() {
        return of("translucent", null);
    }

    public static RenderType lightning() {
        return of("lightning", null);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}

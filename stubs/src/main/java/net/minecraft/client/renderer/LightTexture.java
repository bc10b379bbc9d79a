// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.LightTexture (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

/** Packed light values (block light in the low half, sky light in the high half). */
public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;
}

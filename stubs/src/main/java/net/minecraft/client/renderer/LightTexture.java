// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.LightTexture (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

/** Packed light values (block light in the low half, sky light in the high half). */
public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public static int block(int packedLight) {
        return packedLight >>> 4 & 0xF;
    }

}

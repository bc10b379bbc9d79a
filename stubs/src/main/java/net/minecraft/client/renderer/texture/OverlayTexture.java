// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.texture.OverlayTexture (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.texture;

/** Packed overlay (hurt flash / white flash) coordinates. */
public class OverlayTexture {
    public static final int NO_WHITE_U = 0;
    public static final int WHITE_OVERLAY_V = 10;
    public static final int NO_OVERLAY = pack(NO_WHITE_U, WHITE_OVERLAY_V);

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}

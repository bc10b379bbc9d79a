// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.culling.Frustum (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;

/** A view frustum; this headless host culls nothing, so none is built from a camera. */
public class Frustum {
    private final FrustumIntersection intersection = new FrustumIntersection();

    public boolean isVisible(AABB box) {
        return intersection.testAab((float) box.minX, (float) box.minY, (float) box.minZ,
                (float) box.maxX, (float) box.maxY, (float) box.maxZ);
    }
}

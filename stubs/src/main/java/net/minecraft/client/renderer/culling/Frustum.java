// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.culling.Frustum (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** A view frustum; boxes are tested relative to the camera position set by prepare. */
public class Frustum {
    private final FrustumIntersection intersection = new FrustumIntersection();
    private final Matrix4f matrix = new Matrix4f();
    private double camX;
    private double camY;
    private double camZ;

    public Frustum(Matrix4f frustum, Matrix4f projection) {
        projection.mul(frustum, matrix);
        intersection.set(matrix);
    }

    public Frustum(Frustum other) {
        this.matrix.set(other.matrix);
        this.intersection.set(matrix);
        this.camX = other.camX;
        this.camY = other.camY;
        this.camZ = other.camZ;
    }

    public boolean isVisible(AABB box) {
        return intersection.testAab(
                (float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ),
                (float) (box.maxX - camX), (float) (box.maxY - camY), (float) (box.maxZ - camZ));
    }
}

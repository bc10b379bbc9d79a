// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.shapes.VoxelShape (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A shape made of boxes in block-local coordinates (0..1 for a full block). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return this.boxes.isEmpty();
    }

    public AABB bounds() {
        if (this.boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        AABB b = this.boxes.get(0);
        for (AABB box : this.boxes) {
            b = b.minmax(box);
        }
        return b;
    }

    public double min(Direction.Axis axis) {
        return this.isEmpty() ? Double.POSITIVE_INFINITY : this.bounds().min(axis);
    }

    public double max(Direction.Axis axis) {
        return this.isEmpty() ? Double.NEGATIVE_INFINITY : this.bounds().max(axis);
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> moved = new ArrayList<>();
        for (AABB box : this.boxes) {
            moved.add(box.move(dx, dy, dz));
        }
        return new VoxelShape(moved);
    }

    public VoxelShape move(Vec3 v) {
        return this.move(v.x, v.y, v.z);
    }

    static Direction faceOf(AABB box, Vec3 hit, Vec3 from) {
        double eps = 1.0E-7;
        if (Math.abs(hit.x - box.minX) < eps) return Direction.WEST;
        if (Math.abs(hit.x - box.maxX) < eps) return Direction.EAST;
        if (Math.abs(hit.y - box.minY) < eps) return Direction.DOWN;
        if (Math.abs(hit.y - box.maxY) < eps) return Direction.UP;
        if (Math.abs(hit.z - box.minZ) < eps) return Direction.NORTH;
        if (Math.abs(hit.z - box.maxZ) < eps) return Direction.SOUTH;
        return Direction.UP;
    }
}

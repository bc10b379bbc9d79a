// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.AABB (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public double min(Direction.Axis axis) {
        return switch (axis) {
            case X -> this.minX;
            case Y -> this.minY;
            case Z -> this.minZ;
        };
    }

    public double max(Direction.Axis axis) {
        return switch (axis) {
            case X -> this.maxX;
            case Y -> this.maxY;
            case Z -> this.maxZ;
        };
    }

    public AABB expandTowards(Vec3 v) {
        return this.expandTowards(v.x, v.y, v.z);
    }

    public AABB expandTowards(double dx, double dy, double dz) {
        double x1 = this.minX, y1 = this.minY, z1 = this.minZ, x2 = this.maxX, y2 = this.maxY, z2 = this.maxZ;
        if (dx < 0.0) x1 += dx; else if (dx > 0.0) x2 += dx;
        if (dy < 0.0) y1 += dy; else if (dy > 0.0) y2 += dy;
        if (dz < 0.0) z1 += dz; else if (dz > 0.0) z2 += dz;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(this.minX - dx, this.minY - dy, this.minZ - dz, this.maxX + dx, this.maxY + dy, this.maxZ + dz);
    }

    public AABB inflate(double d) {
        return this.inflate(d, d, d);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(this.minX + dx, this.minY + dy, this.minZ + dz, this.maxX + dx, this.maxY + dy, this.maxZ + dz);
    }

    public boolean intersects(AABB o) {
        return this.intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ);
    }

    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return this.minX < x2 && this.maxX > x1 && this.minY < y2 && this.maxY > y1 && this.minZ < z2 && this.maxZ > z1;
    }

    public double getSize() {
        return (this.getXsize() + this.getYsize() + this.getZsize()) / 3.0;
    }

    public double getXsize() {
        return this.maxX - this.minX;
    }

    public double getYsize() {
        return this.maxY - this.minY;
    }

    public double getZsize() {
        return this.maxZ - this.minZ;
    }

    public Vec3 getCenter() {
        return new Vec3((this.minX + this.maxX) / 2.0, (this.minY + this.maxY) / 2.0, (this.minZ + this.maxZ) / 2.0);
    }

    public boolean hasNaN() {
        return Double.isNaN(this.minX) || Double.isNaN(this.minY) || Double.isNaN(this.minZ)
                || Double.isNaN(this.maxX) || Double.isNaN(this.maxY) || Double.isNaN(this.maxZ);
    }

    /** Slab test of the segment from-to against this box; returns the entry point if the segment enters it. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        // With from inside the box t0 stays 0 and the start point is returned, where Minecraft's
        // clip returns empty.
        double t0 = 0.0;
        double t1 = 1.0;
        double[] f = {from.x, from.y, from.z};
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {this.minX, this.minY, this.minZ};
        double[] hi = {this.maxX, this.maxY, this.maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (f[i] < lo[i] || f[i] > hi[i]) {
                    return Optional.empty();
                }
            } else {
                double a = (lo[i] - f[i]) / d[i];
                double b = (hi[i] - f[i]) / d[i];
                if (a > b) {
                    double t = a;
                    a = b;
                    b = t;
                }
                t0 = Math.max(t0, a);
                t1 = Math.min(t1, b);
                if (t0 > t1) {
                    return Optional.empty();
                }
            }
        }
        return Optional.of(new Vec3(f[0] + d[0] * t0, f[1] + d[1] * t0, f[2] + d[2] * t0));
    }

    @Override
    public boolean equals(Object o) {
        // Fields are compared with ==, so 0.0 equals -0.0 and NaN never matches, unlike Minecraft,
        // which uses Double.compare.
        return o instanceof AABB b && b.minX == this.minX && b.minY == this.minY && b.minZ == this.minZ
                && b.maxX == this.maxX && b.maxY == this.maxY && b.maxZ == this.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + this.minX + ", " + this.minY + ", " + this.minZ + "] -> [" + this.maxX + ", " + this.maxY + ", " + this.maxZ + "]";
    }
}

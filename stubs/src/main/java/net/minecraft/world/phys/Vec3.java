// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.Vec3 (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    /**
     * A list under three doubles throws here, where Minecraft's codec gives a decode error.
     */
    public static final Codec<Vec3> CODEC = Codec.DOUBLE.listOf().xmap(
            l -> new Vec3(l.get(0), l.get(1), l.get(2)), v -> List.of(v.x, v.y, v.z));
    public static final net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, Vec3> STREAM_CODEC =
            net.minecraft.network.codec.StreamCodec.composite(
                    net.minecraft.network.codec.ByteBufCodecs.DOUBLE, Vec3::x,
                    net.minecraft.network.codec.ByteBufCodecs.DOUBLE, Vec3::y,
                    net.minecraft.network.codec.ByteBufCodecs.DOUBLE, Vec3::z,
                    Vec3::new);
    public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);

    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(Vec3i pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public Vec3 normalize() {
        double len = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        return len < 1.0E-5F ? ZERO : new Vec3(this.x / len, this.y / len, this.z / len);
    }

    public double dot(Vec3 o) {
        return this.x * o.x + this.y * o.y + this.z * o.z;
    }

    public Vec3 cross(Vec3 o) {
        return new Vec3(this.y * o.z - this.z * o.y, this.z * o.x - this.x * o.z, this.x * o.y - this.y * o.x);
    }

    public Vec3 subtract(Vec3 o) {
        return this.subtract(o.x, o.y, o.z);
    }

    public Vec3 subtract(double dx, double dy, double dz) {
        return this.add(-dx, -dy, -dz);
    }

    public Vec3 add(Vec3 o) {
        return this.add(o.x, o.y, o.z);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(this.x + dx, this.y + dy, this.z + dz);
    }

    public double distanceTo(Vec3 o) {
        return Math.sqrt(this.distanceToSqr(o));
    }

    public double distanceToSqr(Vec3 o) {
        return this.distanceToSqr(o.x, o.y, o.z);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = px - this.x;
        double dy = py - this.y;
        double dz = pz - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 scale(double f) {
        return this.multiply(f, f, f);
    }

    public Vec3 multiply(double fx, double fy, double fz) {
        return new Vec3(this.x * fx, this.y * fy, this.z * fz);
    }

    public double length() {
        return Math.sqrt(this.lengthSqr());
    }

    public double lengthSqr() {
        return this.x * this.x + this.y * this.y + this.z * this.z;
    }

    public double horizontalDistance() {
        return Math.sqrt(this.x * this.x + this.z * this.z);
    }

    public Vec3 lerp(Vec3 to, double delta) {
        return new Vec3(this.x + (to.x - this.x) * delta, this.y + (to.y - this.y) * delta,
                this.z + (to.z - this.z) * delta);
    }

    /** Rotates around the X axis by the given angle in radians. */
    public Vec3 xRot(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        return new Vec3(this.x, this.y * c + this.z * s, this.z * c - this.y * s);
    }

    /** Rotates around the Y axis by the given angle in radians. */
    public Vec3 yRot(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        return new Vec3(this.x * c + this.z * s, this.y, this.z * c - this.x * s);
    }

    public final double x() {
        return this.x;
    }

    public final double y() {
        return this.y;
    }

    public final double z() {
        return this.z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vec3 v)) {
            return false;
        }
        return Double.compare(v.x, this.x) == 0 && Double.compare(v.y, this.y) == 0 && Double.compare(v.z, this.z) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(this.x);
        int r = (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(this.y);
        r = 31 * r + (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(this.z);
        return 31 * r + (int) (h ^ h >>> 32);
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }
}

package com.fenrino.mafishcrossbow.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

/**
 * 散射计算帮助类，集中管理球面散射方向生成与向量旋转逻辑。
 */
public class CrossbowScatterUtil {

    private static final Random RANDOM = new Random();

    /**
     * 计算球面散射（俯仰 + 偏航）弹道方向
     */
    public static List<Vec3> computeSphericalScatterDirections(Vec3 baseVec, int count, float maxYawDeg, float maxPitchDeg) {
        List<Vec3> directions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            float yawOffset = (RANDOM.nextFloat() * 2f - 1f) * maxYawDeg;
            float pitchOffset = (RANDOM.nextFloat() * 2f - 1f) * maxPitchDeg;
            // Normalized, so each direction is a unit vector whatever the length of baseVec.
            directions.add(rotateVectorPitchYaw(baseVec, pitchOffset, yawOffset).normalize());
        }
        return directions;
    }

    /**
     * 任意向量的俯仰/偏航旋转
     */
    public static Vec3 rotateVectorPitchYaw(Vec3 vec, float pitchDeg, float yawDeg) {
        double pitchRad = Math.toRadians(pitchDeg);
        double yawRad = Math.toRadians(yawDeg);
        double x = vec.x;
        double y = vec.y;
        double z = vec.z;

        double cosP = Math.cos(pitchRad);
        double sinP = Math.sin(pitchRad);
        // Pitch turns about the level axis across the aim, (z, 0, -x) / h, so a positive pitch
        // lowers any aim; an aim straight up or down has no such axis and keeps the world x axis.
        double h = Math.sqrt(x * x + z * z);
        double rx = h > 1.0E-7 ? z / h : 1.0;
        double rz = h > 1.0E-7 ? -x / h : 0.0;
        double x1 = x * cosP - rz * y * sinP;
        double y1 = y * cosP + (rz * x - rx * z) * sinP;
        double z1 = z * cosP + rx * y * sinP;

        double cosY = Math.cos(yawRad);
        double sinY = Math.sin(yawRad);
        double x2 = x1 * cosY + z1 * sinY;
        double z2 = -x1 * sinY + z1 * cosY;

        return new Vec3(x2, y1, z2);
    }
}

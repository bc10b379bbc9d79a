// Stand-in for Minecraft 1.21.8's net.minecraft.util.Mth (written for this mod's build; not Mojang's code).
package net.minecraft.util;

/** Math helpers. Trigonometry is exact (java.lang.Math) rather than the game's lookup table. */
public final class Mth {
    public static final float PI = (float) Math.PI;

    private Mth() {
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static float wrapDegrees(float angle) {
        float a = angle % 360.0F;
        if (a >= 180.0F) {
            a -= 360.0F;
        }
        if (a < -180.0F) {
            a += 360.0F;
        }
        return a;
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

}

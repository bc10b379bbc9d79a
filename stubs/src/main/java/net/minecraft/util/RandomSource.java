// Stand-in for Minecraft 1.21.8's net.minecraft.util.RandomSource (written for this mod's build; not Mojang's code).
package net.minecraft.util;

import java.util.Random;

/** A seeded source of random numbers. */
public interface RandomSource {
    /** Seeds for create() come from one fixed sequence, so a run of the stand-in game repeats itself. */
    Random SEEDS = new Random(0L);

    static RandomSource create() {
        synchronized (SEEDS) {
            return create(SEEDS.nextLong());
        }
    }

    static RandomSource create(long seed) {
        return new JavaRandomSource(seed);
    }

    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default double triangle(double mean, double spread) {
        return mean + spread * (nextDouble() - nextDouble());
    }

    /** The stand-in's implementation, over java.util.Random (the same linear congruential generator as the game's legacy source). */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}

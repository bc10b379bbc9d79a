// Stand-in for Minecraft 1.21.8's net.minecraft.world.scores.ScoreAccess (written for this mod's build; not Mojang's code).
package net.minecraft.world.scores;

public interface ScoreAccess {
    int get();

    void set(int value);

    default int add(int amount) {
        int v = this.get() + amount;
        this.set(v);
        return v;
    }

    default void reset() {
        this.set(0);
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.HitResult (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys;


public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract HitResult.Type getType();

    public Vec3 getLocation() {
        return this.location;
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}

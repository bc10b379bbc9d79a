// Stand-in for Minecraft 1.21.8's net.minecraft.world.phys.Vec2 (written for this mod's build; not Mojang's code).
package net.minecraft.world.phys;

import com.mojang.serialization.Codec;
import java.util.List;

public class Vec2 {
    /**
     * Lists under two floats throw here; Minecraft's codec gives a decode error.
     */
    public static final Codec<Vec2> CODEC = Codec.FLOAT.listOf().xmap(
            l -> new Vec2(l.get(0), l.get(1)), v -> List.of(v.x, v.y));
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);

    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec2 v && v.x == this.x && v.y == this.y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(this.x) + Float.hashCode(this.y);
    }
}

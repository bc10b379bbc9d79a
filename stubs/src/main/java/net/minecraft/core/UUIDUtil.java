// Stand-in for Minecraft 1.21.8's net.minecraft.core.UUIDUtil (written for this mod's build; not Mojang's code).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import java.util.UUID;

public final class UUIDUtil {
    /** A UUID as four ints, most significant first, as the game stores it. */
    public static final Codec<UUID> CODEC = Codec.INT.listOf().comapFlatMap(
            ints -> ints.size() == 4 ? DataResult.success(new UUID((long) ints.get(0) << 32 | ints.get(1) & 0xFFFFFFFFL,
                    (long) ints.get(2) << 32 | ints.get(3) & 0xFFFFFFFFL))
                    : DataResult.error(() -> "Invalid UUID, expected 4 ints: " + ints),
            uuid -> List.of((int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(),
                    (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()));

    private UUIDUtil() {
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.NumericTag (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

import java.util.Optional;

public interface NumericTag extends PrimitiveTag {
    byte byteValue();

    short shortValue();

    int intValue();

    long longValue();

    float floatValue();

    double doubleValue();

    Number box();

    @Override
    default Optional<Number> asNumber() {
        return Optional.of(box());
    }
}

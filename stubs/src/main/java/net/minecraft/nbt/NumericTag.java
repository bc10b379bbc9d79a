// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.NumericTag (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

import java.util.Optional;

public interface NumericTag extends PrimitiveTag {
    default byte byteValue() {
        return box().byteValue();
    }

    default short shortValue() {
        return box().shortValue();
    }

    default int intValue() {
        return box().intValue();
    }

    default float floatValue() {
        return box().floatValue();
    }

    default double doubleValue() {
        return box().doubleValue();
    }

    Number box();

    @Override
    default Optional<Number> asNumber() {
        return Optional.of(box());
    }
}

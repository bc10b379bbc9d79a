// Stand-in: the shared part of brigadier's bounded number arguments (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A number argument within inclusive bounds; a value outside them is refused with an error. */
abstract class BoundedArgumentType<T extends Number> implements ArgumentType<T> {
    private final T minimum;
    private final T maximum;

    BoundedArgumentType(T minimum, T maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    abstract T read(StringReader reader) throws CommandSyntaxException;

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        T result = read(reader);
        if (result.doubleValue() < minimum.doubleValue()) {
            reader.setCursor(start);
            throw BuiltInExceptions.BELOW_LOWEST.createWithContext(reader, result, minimum);
        }
        if (result.doubleValue() > maximum.doubleValue()) {
            reader.setCursor(start);
            throw BuiltInExceptions.ABOVE_HIGHEST.createWithContext(reader, result, maximum);
        }
        return result;
    }
}

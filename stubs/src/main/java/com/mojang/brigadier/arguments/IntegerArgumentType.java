// Stand-in for Mojang brigadier's com.mojang.brigadier.arguments.IntegerArgumentType (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A int argument within inclusive bounds. */
public class IntegerArgumentType extends BoundedArgumentType<Integer> {
    private IntegerArgumentType(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /**
     * The shared base checks bounds with this stub's wording, not brigadier's integer too-low and
     * too-high errors.
     */
    @Override
    Integer read(StringReader reader) throws CommandSyntaxException {
        return reader.readInt();
    }
}

// Stand-in for Mojang brigadier's com.mojang.brigadier.arguments.ArgumentType (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.arguments;


import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads one typed argument value from the command line. */
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    default <S> T parse(StringReader reader, S source) throws CommandSyntaxException {
        return parse(reader);
    }

}

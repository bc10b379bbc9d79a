// Stand-in for Mojang brigadier's com.mojang.brigadier.context.ParsedArgument (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.context;

/** An argument value together with where it was read. */
public class ParsedArgument<S, T> {
    private final StringRange range;
    private final T result;

    public ParsedArgument(int start, int end, T result) {
        this.range = StringRange.between(start, end);
        this.result = result;
    }

    public StringRange getRange() {
        return range;
    }

    public T getResult() {
        return result;
    }
}

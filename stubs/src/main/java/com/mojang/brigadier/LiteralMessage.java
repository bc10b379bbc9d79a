// Stand-in for Mojang brigadier's com.mojang.brigadier.LiteralMessage (written for this mod's build; not Mojang's code).
package com.mojang.brigadier;

/** A plain string message. */
public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}

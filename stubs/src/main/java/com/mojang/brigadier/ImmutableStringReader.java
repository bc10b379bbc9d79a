// Stand-in for Mojang brigadier's com.mojang.brigadier.ImmutableStringReader (written for this mod's build; not Mojang's code).
package com.mojang.brigadier;

/** Read-only view of a command reader. */
public interface ImmutableStringReader {
    String getString();

    int getTotalLength();

    int getCursor();

    String getRemaining();

    boolean canRead(int length);

    boolean canRead();

    char peek();
}

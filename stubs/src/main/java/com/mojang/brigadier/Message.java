// Stand-in for Mojang brigadier's com.mojang.brigadier.Message (written for this mod's build; not Mojang's code).
package com.mojang.brigadier;

/** A text that can be shown to the command's user. */
public interface Message {
    String getString();
}

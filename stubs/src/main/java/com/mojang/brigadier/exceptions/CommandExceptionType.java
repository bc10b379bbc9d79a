// Stand-in for Mojang brigadier's com.mojang.brigadier.exceptions.CommandExceptionType (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.exceptions;

/** Marker for the kinds of command errors. */
public interface CommandExceptionType {
}

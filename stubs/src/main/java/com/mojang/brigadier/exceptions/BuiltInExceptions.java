// Stand-in for the errors Mojang brigadier raises itself (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/** The errors that the stand-in's readers and dispatcher raise on the commands in the build, in the stand-in's words. */
public final class BuiltInExceptions {
    public static final SimpleCommandExceptionType NUMBER_MISSING = simple("A number is needed here");
    public static final DynamicCommandExceptionType NUMBER_UNREADABLE =
            new DynamicCommandExceptionType(text -> new LiteralMessage("'" + text + "' is no number"));
    public static final Dynamic2CommandExceptionType BELOW_LOWEST = new Dynamic2CommandExceptionType((value, lowest) ->
            new LiteralMessage(value + " is below the lowest value allowed here, " + lowest));
    public static final Dynamic2CommandExceptionType ABOVE_HIGHEST = new Dynamic2CommandExceptionType((value, highest) ->
            new LiteralMessage(value + " is above the highest value allowed here, " + highest));
    public static final DynamicCommandExceptionType WORD_EXPECTED =
            new DynamicCommandExceptionType(word -> new LiteralMessage("The word '" + word + "' is needed here"));
    public static final SimpleCommandExceptionType NO_SUCH_COMMAND = simple("No such command");
    public static final SimpleCommandExceptionType ARGUMENT_NOT_FITTING = simple("This argument does not fit the command");
    public static final SimpleCommandExceptionType SPACE_EXPECTED = simple("An argument must end at a space or at the end of the line");

    private BuiltInExceptions() {
    }

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }
}

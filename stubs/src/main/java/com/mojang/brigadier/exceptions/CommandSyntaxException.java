// Stand-in for Mojang brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command that could not be parsed or run; carries the input and where in it the problem is. */
public class CommandSyntaxException extends Exception {
    private static final int SHOWN_BEFORE_ERROR = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        return input == null ? message.getString() : message.getString() + " (" + getContext() + ")";
    }

    public Message getRawMessage() {
        return message;
    }

    /** The last few characters of the input before the error, then a mark where it is; null without input. */
    public String getContext() {
        if (input == null) {
            return null;
        }
        int end = Math.min(input.length(), cursor);
        return (end > SHOWN_BEFORE_ERROR ? "..." : "") + input.substring(Math.max(0, end - SHOWN_BEFORE_ERROR), end) + " <- here";
    }
}

// Stand-in for Mojang brigadier's com.mojang.brigadier.StringReader (written for this mod's build; not Mojang's code).
package com.mojang.brigadier;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A cursor over a command line, with readers for the argument kinds the commands use. */
public class StringReader implements ImmutableStringReader {
    private final String string;
    private int cursor;

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public StringReader(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public int getTotalLength() {
        return string.length();
    }

    @Override
    public int getCursor() {
        return cursor;
    }

    @Override
    public String getRemaining() {
        return string.substring(cursor);
    }

    @Override
    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    @Override
    public boolean canRead() {
        return canRead(1);
    }

    @Override
    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    private static boolean isNumberChar(char c) {
        return c >= '0' && c <= '9' || c == '.' || c == '-';
    }

    private static boolean isWordChar(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /** Reads the run of number characters at the cursor and parses it; on an error the cursor goes back. */
    private <T> T readNumber(Function<String, T> parser) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && isNumberChar(peek())) {
            skip();
        }
        String number = string.substring(start, cursor);
        // One error serves every number type in this stub, whereas Brigadier raises separate
        // expected-integer, expected-float and expected-double errors, and likewise separate
        // errors for unreadable numbers.
        if (number.isEmpty()) {
            throw BuiltInExceptions.NUMBER_MISSING.createWithContext(this);
        }
        try {
            return parser.apply(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw BuiltInExceptions.NUMBER_UNREADABLE.createWithContext(this, number);
        }
    }

    public int readInt() throws CommandSyntaxException {
        return readNumber(Integer::parseInt);
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber(Double::parseDouble);
    }

    public float readFloat() throws CommandSyntaxException {
        return readNumber(Float::parseFloat);
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isWordChar(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }
}

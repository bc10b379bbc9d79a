package com.fenrino.mafishcrossbow;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import standin.Game;

/**
 * Starts the stand-in game once per test JVM, keeping a copy of everything printed from then on.
 */
public final class TestGame {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

    private TestGame() {
    }

    public static synchronized void start() {
        if (!Game.isStarted()) {
            System.setOut(tee(System.out));
            System.setErr(tee(System.err));
            Game.start();
        }
    }

    /** Everything printed since the game started (chat, action bar, logs). */
    public static synchronized String output() {
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    private static PrintStream tee(PrintStream original) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                synchronized (TestGame.class) {
                    OUTPUT.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                synchronized (TestGame.class) {
                    OUTPUT.write(b, off, len);
                }
            }
        }, true, StandardCharsets.UTF_8);
    }
}

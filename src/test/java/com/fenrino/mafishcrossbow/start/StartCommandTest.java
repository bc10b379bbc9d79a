/*
 * Starts the game as a separate JVM, types three console lines into it and checks its exit code
 * and printed output. The child runs standin.Main with this JVM's java binary, class path and
 * -javaagent arguments, inside a temporary folder that also receives the output file and the
 * config folder checked at the end.
 */
package com.fenrino.mafishcrossbow.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start command as a user runs it: a separate JVM with the mixin agent, reading commands from the console.
 */
class StartCommandTest {

    @Test
    void startLoadsTheModAndAnswersTypedCommands(@TempDir Path gameDir) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        // Only the -javaagent arguments are passed on, so the child loads the same agent; no other
        // flag of this JVM is copied.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(arg -> arg.startsWith("-javaagent:")).forEach(command::add);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Main"));
        // Stdout and stderr both go to out.txt, which is read only after the process has ended.
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true)
                .redirectOutput(gameDir.resolve("out.txt").toFile()).start();
        process.getOutputStream().write("towerdefense status\nno_such_command\nstop\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends console input, so nothing follows stop.
        process.getOutputStream().close();
        // Fails instead of hanging when the game has not exited within 120 seconds.
        assertTrue(process.waitFor(120, TimeUnit.SECONDS));
        String output = Files.readString(gameDir.resolve("out.txt"));

        // Each assertion takes the whole output as its message, so a failure shows what the game
        // printed.
        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("Registered mixin config mafishcrossbow.mixins.json"), output);
        assertTrue(output.contains("WelCome to the world of mafishcrossbow!"), output);
        assertTrue(output.contains("Tower Defense mode: Disabled"), output);
        assertTrue(output.contains("No such command"), output);
        assertTrue(new File(gameDir.toFile(), "config").isDirectory(), "the T88 config folder is made in the game folder");
    }
}

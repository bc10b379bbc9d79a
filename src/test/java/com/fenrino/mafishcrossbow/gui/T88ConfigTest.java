/*
 * Checks that client setup wrote the library's JSON config to the config directory, and that a
 * fresh load reads edits made to the file. The test edits the file and loads a new config object.
 * In a finally block it writes back the text it read and loads again, so later tests see the file
 * and the loaded values unchanged.
 */
package com.fenrino.mafishcrossbow.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;

import cn.velvero.t88.config.ConfigHelper;
import cn.velvero.t88.util.T88Config;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The T88 library's config file, loaded at client setup.
 */
class T88ConfigTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void clientSetupWroteTheConfigAndALaterLoadReadsItsEdits() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("t88.json");
        assertTrue(Files.exists(file));
        String written = Files.readString(file);
        try {
            // Every "9.0" in the text becomes "7.5"; the font size must follow the edit while the
            // foreground stays at all bits set.
            Files.writeString(file, written.replace("9.0", "7.5"));
            T88Config read = ConfigHelper.loadConfig(new T88Config());
            assertEquals(7.5F, read.defaultFontSize);
            assertEquals(0xFFFFFFFF, read.defaultForeground);
        } finally {
            Files.writeString(file, written);
            ConfigHelper.loadConfig(new T88Config());
        }
    }
}

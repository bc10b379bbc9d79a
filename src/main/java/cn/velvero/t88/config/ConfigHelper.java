/*
 * Reads the JSON config file from the loader's config directory into a caller-supplied T88Config,
 * or writes that object out as a new file when none exists, then keeps it as the shared current
 * config. loadConfig must run before widgets are built if they are to see the file's values; until
 * then getConfig returns a fresh object holding the field defaults. Labels read the config in
 * their field initializers, so a later reload does not change labels already built.
 */
package cn.velvero.t88.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import cn.velvero.t88.T88;
import cn.velvero.t88.util.T88Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Loads the library's config file into a T88Config, writing the defaults first when the file is
 * absent. The last loaded config is the one the widgets use.
 */
public class ConfigHelper {
    /**
     * Pretty printing writes the defaults file indented, one field per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Holds the T88Config field defaults until loadConfig replaces it.
     */
    private static T88Config current = new T88Config();

    public static T88Config loadConfig(T88Config config) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(T88.MOD_ID + ".json");
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    // Gson returns null for an empty file, which leaves the passed config as it
                    // was. Fields absent from the JSON keep the defaults that the no-argument
                    // constructor sets.
                    T88Config read = GSON.fromJson(reader, T88Config.class);
                    if (read != null) {
                        // Copying field by field keeps the caller's object as the one stored and
                        // returned.
                        config.defaultFontSize = read.defaultFontSize;
                        config.defaultForeground = read.defaultForeground;
                    }
                }
            } else {
                // Creating the config directory first keeps the writer from failing when the
                // directory is missing.
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    GSON.toJson(config, writer);
                }
            }
        } catch (IOException e) {
            // Any I/O failure becomes unchecked, and current is left unchanged.
            throw new IllegalStateException("Could not load " + file, e);
        }
        current = config;
        return config;
    }

    public static T88Config getConfig() {
        return current;
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.data.CachedOutput (written for this mod's build; not Mojang's code).
package net.minecraft.data;

import com.google.common.hash.HashCode;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Where data providers write files. NO_CACHE writes a file unless it already holds the same bytes. */
public interface CachedOutput {
    CachedOutput NO_CACHE = (path, data, hash) -> {
        if (Files.isRegularFile(path) && Arrays.equals(Files.readAllBytes(path), data)) {
            return;
        }
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}

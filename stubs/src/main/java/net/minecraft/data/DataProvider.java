// Stand-in for Minecraft 1.21.8's net.minecraft.data.DataProvider (written for this mod's build; not Mojang's code).
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** One generator of the data run; run writes its files through the CachedOutput. */
public interface DataProvider {
    /**
     * This stub sorts keys in plain natural order, unlike vanilla, whose comparator puts "type"
     * first and "parent" second before all other keys.
     */
    Comparator<String> KEY_COMPARATOR = Comparator.naturalOrder();

    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON with sorted keys and two-space indentation, like the game. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        return CompletableFuture.runAsync(() -> {
            try {
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                byte[] bytes = (gson.toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8);
                output.writeIfNeeded(path, bytes, Hashing.sha1().hashBytes(bytes));
            } catch (IOException e) {
                throw new RuntimeException("Failed to save file to " + path, e);
            }
        });
    }

    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonObject()) {
            JsonObject result = new JsonObject();
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(json.getAsJsonObject().entrySet());
            entries.sort(Map.Entry.comparingByKey(KEY_COMPARATOR));
            for (Map.Entry<String, JsonElement> entry : entries) {
                result.add(entry.getKey(), sorted(entry.getValue()));
            }
            return result;
        }
        if (json.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement element : json.getAsJsonArray()) {
                result.add(sorted(element));
            }
            return result;
        }
        return json;
    }
}

// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.util.FakePlayerFactory (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

/** Makes and caches one fake player per level and profile. */
public final class FakePlayerFactory {
    private static final UUID MINECRAFT_UUID = UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77");
    private static final String MINECRAFT_NAME = "[Minecraft]";
    private static final Map<FakePlayerKey, FakePlayer> FAKE_PLAYERS = new HashMap<>();

    private FakePlayerFactory() {
    }

    private record FakePlayerKey(ServerLevel level, UUID uuid, String name) {
    }

    public static FakePlayer getMinecraft(ServerLevel level) {
        return get(level, MINECRAFT_UUID, MINECRAFT_NAME);
    }

    /** NeoForge takes a GameProfile here; the stand-in takes its uuid and name. */
    public static synchronized FakePlayer get(ServerLevel level, UUID uuid, String name) {
        return FAKE_PLAYERS.computeIfAbsent(new FakePlayerKey(level, uuid, name), key -> new FakePlayer(key.level(), key.uuid(), key.name()));
    }

}

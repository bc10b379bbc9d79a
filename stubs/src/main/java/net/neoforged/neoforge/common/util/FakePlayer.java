// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.util.FakePlayer (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common.util;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * A server player that no client controls, used where game logic needs a player. It does not tick.
 * NeoForge's constructor takes an authlib GameProfile; the stand-in, like its ServerPlayer, takes
 * the profile's parts (uuid, name).
 */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, UUID uuid, String name) {
        super(level.getServer(), level, uuid, name);
    }

    @Override
    public void tick() {
    }
}

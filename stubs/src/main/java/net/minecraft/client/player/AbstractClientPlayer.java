// Stand-in for Minecraft 1.21.8's net.minecraft.client.player.AbstractClientPlayer (written for this mod's build; not Mojang's code).
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** A player as the client sees it. */
public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel clientLevel, UUID uuid, String name) {
        super(clientLevel, uuid, name);
        this.clientLevel = clientLevel;
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.network.RegistryFriendlyByteBuf (written for this mod's build; not Mojang's code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;


/** A FriendlyByteBuf that also carries the registries, for codecs of holders and registry-backed values. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

}

// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.extensions.IMenuProviderExtension (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** NeoForge's additions to MenuProvider: extra data written for the client when the menu opens. */
public interface IMenuProviderExtension {
    /** Writes the data that the client's menu factory ({@code IContainerFactory}) reads back. */
    default void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
    }

}

// Stand-in for Minecraft 1.21.8's net.minecraft.server.level.ServerPlayer (written for this mod's build; not Mojang's code).
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;

/**
 * The server's player. It has no network connection: messages print to stdout, and an opened menu is
 * handed to {@link #menuOpenListener} (set by the stand-in's client) to build the client's copy.
 */
public class ServerPlayer extends net.minecraft.world.entity.player.Player implements CommandSource {
    /** Stand-in hook: told when a menu opens on the server; returns how to mirror it client-side. */
    @Nullable
    public static MenuOpenListener menuOpenListener;

    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    /** A command source acting as this player (permission level 4, as the single-player host). */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), getRotationVector(), level(), 4, getScoreboardName(), getDisplayName(), server, this);
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Chat/system message: printed on its own line. */
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    /** With overlay true the message goes to the action bar, printed with an "[Action bar] " prefix. */
    public void sendSystemMessage(Component message, boolean overlay) {
        String text = message.getString();
        System.out.println(overlay ? "[Action bar] " + text : text);
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        sendSystemMessage(message, overlay);
    }

    private void nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return openMenu(provider, provider == null ? null : (Consumer<RegistryFriendlyByteBuf>) null);
    }

    /** NeoForge's form: the writer fills the extra data that the client menu factory reads. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != null) {
            closeContainer();
        }
        nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        if (extraDataWriter != null) {
            extraDataWriter.accept(extraData);
        } else {
            provider.writeClientSideData(menu, extraData);
        }
        this.containerMenu = menu;
        if (menuOpenListener != null) {
            ContainerSynchronizer synchronizer = menuOpenListener.menuOpened(this, menu, provider.getDisplayName(), extraData);
            if (synchronizer != null) {
                menu.setSynchronizer(synchronizer);
            }
        }
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        AbstractContainerMenu menu = this.containerMenu;
        if (menu != null) {
            menu.removed(this);
            if (menuOpenListener != null) {
                menuOpenListener.menuClosed(this, menu);
            }
        }
        super.closeContainer();
    }

    /** After the player's own tick, the open menu syncs its changes (or closes when no longer valid). */
    @Override
    public void tick() {
        super.tick();
        AbstractContainerMenu menu = this.containerMenu;
        if (menu != null) {
            if (!menu.stillValid(this)) {
                closeContainer();
            } else {
                menu.broadcastChanges();
            }
        }
    }

    /** Stand-in hook between the server's menus and the client's screens. */
    public interface MenuOpenListener {
        @Nullable
        ContainerSynchronizer menuOpened(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData);

        default void menuClosed(ServerPlayer player, AbstractContainerMenu menu) {
        }
    }
}

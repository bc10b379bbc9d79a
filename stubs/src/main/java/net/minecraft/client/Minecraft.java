// Stand-in for Minecraft 1.21.8's net.minecraft.client.Minecraft (written for this mod's build; not Mojang's code).
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;

/**
 * The client. One per process (getInstance creates it on first use). Headless: there is no
 * window or GPU; the stand-in's loader sets level and player, and drives tick() and screens.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Options options;
    public final Gui gui;
    public final Font font;
    public final KeyboardHandler keyboardHandler;
    public final MouseHandler mouseHandler;
    public final GameRenderer gameRenderer;
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    @Nullable
    private Entity cameraEntity;

    @Nullable
    private net.minecraft.server.MinecraftServer singleplayerServer;
    @Nullable
    private net.minecraft.server.level.ServerPlayer singleplayerPlayer;
    private final Window window = new Window(854, 480);
    private final Thread gameThread;
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    public Minecraft() {
        instance = this;
        this.gameThread = Thread.currentThread();
        this.options = new Options();
        this.gui = new Gui(this);
        this.font = new Font();
        this.keyboardHandler = new KeyboardHandler(this);
        this.mouseHandler = new MouseHandler(this);
        this.gameRenderer = new GameRenderer(this);
        this.entityRenderDispatcher = new EntityRenderDispatcher(this, blockRenderer, itemRenderer, entityModels, font);
        this.blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(font, entityModels, blockRenderer, itemRenderer, entityRenderDispatcher);
    }

    public static Minecraft getInstance() {
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == gameThread;
    }

    /** Runs the task now when on the client thread, otherwise on the next tick. */
    public void execute(Runnable task) {
        if (isSameThread()) {
            task.run();
        } else {
            pendingRunnables.add(task);
        }
    }

    /** Queues the task for the next tick, even when called on the client thread. */
    public void tell(Runnable task) {
        pendingRunnables.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pendingRunnables.poll()) != null) {
            task.run();
        }
    }

    /**
     * Starts a single-player world: the integrated server (with the registries of a world load), one joined
     * player "Player", and the client's level and player for it. The client level reads blocks
     * through from the server's overworld and holds a copy of each entity the overworld adds; the
     * client player follows the server player's position.
     */
    public void startSingleplayer() {
        if (singleplayerServer != null) {
            return;
        }
        net.minecraft.server.MinecraftServer server = new net.minecraft.server.MinecraftServer(net.minecraft.resources.RegistryDataLoader.load());
        this.singleplayerServer = server;
        net.minecraft.server.level.ServerLevel overworld = server.overworld();
        java.util.UUID uuid = java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        net.minecraft.server.level.ServerPlayer serverPlayer = new net.minecraft.server.level.ServerPlayer(server, overworld, uuid, "Player");
        server.getPlayerList().placeNewPlayer(serverPlayer);
        this.singleplayerPlayer = serverPlayer;
        ClientLevel clientLevel = new ClientLevel(overworld.dimension(), server.registryAccess(), overworld);
        LocalPlayer localPlayer = new LocalPlayer(this, clientLevel, uuid, "Player");
        localPlayer.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        localPlayer.setOldPosAndRot();
        clientLevel.addEntity(localPlayer);
        overworld.entityTracker = clientLevel::trackEntity;
        overworld.entityEvents = clientLevel::handleEntityEvent;
        this.level = clientLevel;
        this.player = localPlayer;
        net.minecraft.server.level.ServerPlayer.menuOpenListener = new MenuMirror();
    }

    /** The client's copy of each menu the server opens for the player: built from the menu type and shown in its screen. */
    private final class MenuMirror implements net.minecraft.server.level.ServerPlayer.MenuOpenListener {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public net.minecraft.world.inventory.ContainerSynchronizer menuOpened(net.minecraft.server.level.ServerPlayer serverPlayer,
                net.minecraft.world.inventory.AbstractContainerMenu serverMenu, net.minecraft.network.chat.Component title,
                net.minecraft.network.RegistryFriendlyByteBuf extraData) {
            net.minecraft.world.inventory.MenuType type = serverMenu.getType();
            net.minecraft.world.inventory.AbstractContainerMenu clientMenu = type.create(serverMenu.containerId, player.getInventory(), extraData);
            if (!net.minecraft.client.gui.screens.MenuScreens.openScreen(type, clientMenu, Minecraft.this, title)) {
                player.containerMenu = clientMenu;
            }
            return new net.minecraft.world.inventory.ContainerSynchronizer() {
                @Override
                public void sendInitialData(net.minecraft.world.inventory.AbstractContainerMenu menu, java.util.List<net.minecraft.world.item.ItemStack> items,
                        net.minecraft.world.item.ItemStack carried, int[] dataSlots) {
                    for (int i = 0; i < items.size(); i++) {
                        clientMenu.setItem(i, 0, items.get(i).copy());
                    }
                    // As in the game's data packets, each data slot value travels as a 16-bit short.
                    for (int i = 0; i < dataSlots.length; i++) {
                        clientMenu.setData(i, (short) dataSlots[i]);
                    }
                    clientMenu.setCarried(carried.copy());
                }

                @Override
                public void sendSlotChange(net.minecraft.world.inventory.AbstractContainerMenu menu, int slot, net.minecraft.world.item.ItemStack stack) {
                    clientMenu.setItem(slot, 0, stack.copy());
                }

                @Override
                public void sendDataChange(net.minecraft.world.inventory.AbstractContainerMenu menu, int id, int value) {
                    clientMenu.setData(id, (short) value);
                }
            };
        }

        @Override
        public void menuClosed(net.minecraft.server.level.ServerPlayer serverPlayer, net.minecraft.world.inventory.AbstractContainerMenu menu) {
            if (player.containerMenu != null && player.containerMenu.containerId == menu.containerId) {
                player.containerMenu = null;
                if (screen instanceof net.minecraft.client.gui.screens.inventory.MenuAccess<?>) {
                    setScreen(null);
                }
            }
        }
    }

    @Nullable
    public net.minecraft.server.MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Closes the current screen (calling removed) and opens the new one, laid out for the window. */
    public void setScreen(@Nullable Screen newScreen) {
        Screen old = this.screen;
        if (old != null && newScreen != old) {
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.added();
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /**
     * One client tick: ClientTickEvent.Pre, queued tasks, the open screen, the server entities' places brought to
     * their client copies, the client level's entities (the player too), ClientTickEvent.Post.
     */
    public void tick() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Pre());
        runAllTasks();
        if (screen != null) {
            screen.tick();
        }
        gui.tick(false);
        if (player != null && singleplayerPlayer != null) {
            // Stand-in: the server player is the one commands move, so the client player follows it.
            player.setOldPosAndRot();
            player.setPos(singleplayerPlayer.getX(), singleplayerPlayer.getY(), singleplayerPlayer.getZ());
            player.setDeltaMovement(singleplayerPlayer.getDeltaMovement());
            syncInventory();
        }
        if (level != null) {
            level.updateTrackedEntities();
            level.tickEntities();
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Post());
    }

    /** Stand-in for the server's slot updates: each inventory slot the server changed since last sent reaches the client player. */
    private void syncInventory() {
        net.minecraft.world.entity.player.Inventory from = singleplayerPlayer.getInventory();
        for (int slot = 0; slot < from.getContainerSize(); slot++) {
            net.minecraft.world.item.ItemStack stack = from.getItem(slot);
            if (!net.minecraft.world.item.ItemStack.matches(stack, sentSlots.getOrDefault(slot, net.minecraft.world.item.ItemStack.EMPTY))) {
                sentSlots.put(slot, stack.copy());
                player.getInventory().setItem(slot, stack.copy());
            }
        }
    }

    private final java.util.Map<Integer, net.minecraft.world.item.ItemStack> sentSlots = new java.util.HashMap<>();

    /**
     * Stand-in: renders one GUI frame headless, the HUD and then the open screen, then runs the registered
     * picture-in-picture renderers over the states it submitted. Returns the frame's state.
     */
    public GuiRenderState renderGui(int mouseX, int mouseY, float partialTick) {
        GuiRenderState state = new GuiRenderState();
        GuiGraphics graphics = new GuiGraphics(this, state);
        gui.render(graphics, getDeltaTracker());
        if (screen != null) {
            screen.renderWithTooltipAndSubtitles(graphics, mouseX, mouseY, partialTick);
        }
        gameRenderer.getGuiRenderer().render(state, window.getGuiScale());
        return state;
    }

    public DeltaTracker getDeltaTracker() {
        return DeltaTracker.ONE;
    }

    @Nullable
    public Entity getCameraEntity() {
        return cameraEntity != null ? cameraEntity : player;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.Gui (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui;

import javax.annotation.Nullable;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/** The in-game HUD. Headless: the action-bar message is printed as "[Action bar] text" and kept. */
public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();
    @Nullable
    private Component overlayMessageString;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessageString = message;
        System.out.println("[Action bar] " + message.getString());
    }

    /** Stand-in: the last action-bar message, or null. */
    @Nullable
    public Component getOverlayMessage() {
        return overlayMessageString;
    }

    public ChatComponent getChat() {
        return chat;
    }

    public void tick(boolean paused) {
    }

    /** The HUD's layers, each after NeoForge's RenderGuiLayerEvent.Pre unless that is cancelled. Headless: the hotbar's stacks. */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (minecraft.player == null
                || NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.HOTBAR, guiGraphics, deltaTracker)).isCanceled()) {
            return;
        }
        Inventory inventory = minecraft.player.getInventory();
        for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
            guiGraphics.renderItem(inventory.getItem(slot), guiGraphics.guiWidth() / 2 - 88 + slot * 20, guiGraphics.guiHeight() - 19);
        }
    }
}

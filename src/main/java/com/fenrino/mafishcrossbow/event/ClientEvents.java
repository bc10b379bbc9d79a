/*
 * Client-side hooks for the crossbow mod, placed on the NeoForge event bus as one instance by
 * register(). They copy item lore into creative-mode tooltips and poll turret manual aiming and
 * the enchant-menu key every client tick. They also let the aiming handler swallow mouse presses,
 * hide the hotbar layer while HudToggleCommand's static flag is set, and draw the ammo loaded on a
 * held crossbow during hand rendering.
 */
package com.fenrino.mafishcrossbow.event;

import com.fenrino.mafishcrossbow.client.TurretManualAimingHandler;
import com.fenrino.mafishcrossbow.command.HudToggleCommand;
import com.fenrino.mafishcrossbow.render.CrossbowProjectileRenderer;
import com.fenrino.mafishcrossbow.rougecraft.client.ModKeys;
import com.fenrino.mafishcrossbow.rougecraft.network.OpenEnchantMenuC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ClientEvents {
    /**
     * The handlers are instance methods and the class carries no subscriber annotation, so none of
     * them run until this has been called.
     */
    public static void register() {
        NeoForge.EVENT_BUS.register(new ClientEvents());
    }

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        // Lore is only copied when the tooltip flag reports creative mode; otherwise the tooltip
        // stays as built.
        if (!event.getFlags().isCreative()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!stack.has(DataComponents.LORE)) {
            return;
        }

        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore == null || lore.lines().isEmpty()) {
            return;
        }

        // Lines are compared by getString text. If any tooltip line reads the same as any lore
        // line, the lore counts as already shown and nothing is added.
        boolean hasLore = event.getToolTip().stream()
                .anyMatch(component -> lore.lines().stream()
                        .anyMatch(loreLine -> component.getString().equals(loreLine.getString())));

        if (!hasLore) {
            int insertIndex = 1;
            for (Component loreLine : lore.lines()) {
                event.getToolTip().add(insertIndex++, loreLine);
            }
        }
    }

    /**
     * 客户端 Tick 事件 - 处理炮塔手动瞄准
     */
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        // Aiming is ticked before key clicks are drained, and the loop sends one packet per queued
        // click, so two presses in one tick send two packets.
        TurretManualAimingHandler.onClientTick();
        // Each press of the enchant menu key asks the server to open the roguecraft enchant menu.
        while (ModKeys.OPEN_ENCHANT_MENU.consumeClick()) {
            ClientPacketDistributor.sendToServer(new OpenEnchantMenuC2SPacket());
        }
    }

    /**
     * 鼠标点击事件 - 拦截左键射击
     */
    @SubscribeEvent
    public void onMouseClick(InputEvent.MouseButton.Pre event) {
        // A true return from the handler cancels the press, so vanilla never handles that button
        // event.
        if (TurretManualAimingHandler.onMouseClick(event.getButton())) {
            event.setCanceled(true);
        }
    }

    /**
     * HUD layer event - hides the hotbar while /hudtoggle has set it hidden
     */
    @SubscribeEvent
    public void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        if (HudToggleCommand.isHotbarHidden && event.getName().equals(VanillaGuiLayers.HOTBAR)) {
            event.setCanceled(true);
        }
    }

    /**
     * Hand render event - draws the ammo loaded on a held crossbow, with the /crossbow_render values
     */
    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        // The last argument is true when the rendered hand sits on the right side. Main hand with
        // a right main arm gives true == true, and off hand with a left main arm gives false ==
        // false; both yield true.
        CrossbowProjectileRenderer.renderProjectiles(event.getItemStack(), event.getPoseStack(),
                event.getMultiBufferSource(), event.getPackedLight(),
                Minecraft.getInstance().getItemRenderer(),
                (event.getHand() == InteractionHand.MAIN_HAND) == (Minecraft.getInstance().player.getMainArm() == HumanoidArm.RIGHT));
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.ItemInHandRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Draws the first-person hands. Headless: each held item goes to the item renderer. */
public class ItemInHandRenderer {
    private final Minecraft minecraft;

    public ItemInHandRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Per hand, as NeoForge does: RenderHandEvent first; unless cancelled, the held item in first person. */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
                                     LocalPlayer player, int packedLight) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, buffer, packedLight, stack)).isCanceled()
                    || stack.isEmpty()) {
                continue;
            }
            ItemDisplayContext context = hand == InteractionHand.MAIN_HAND
                    ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
            minecraft.getItemRenderer().renderStatic(player, stack, context, poseStack, buffer, player.level(),
                    packedLight, OverlayTexture.NO_OVERLAY, player.getId() + hand.ordinal());
        }
    }
}

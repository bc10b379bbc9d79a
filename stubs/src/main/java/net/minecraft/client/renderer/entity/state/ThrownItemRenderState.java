// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.state.ThrownItemRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;

/** A thrown item's render state: the item's model. */
public class ThrownItemRenderState extends EntityRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
}

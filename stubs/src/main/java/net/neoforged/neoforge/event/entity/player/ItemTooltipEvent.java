// Stand-in for NeoForge 21.8's net.neoforged.neoforge.event.entity.player.ItemTooltipEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.jetbrains.annotations.Nullable;

/** Posted on the game bus after an item stack's tooltip lines are built; listeners may edit the list. */
public class ItemTooltipEvent extends PlayerEvent {
    private final TooltipFlag flags;
    private final ItemStack itemStack;
    private final List<Component> toolTip;
    private final Item.TooltipContext context;

    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext context) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
        this.flags = flags;
        this.context = context;
    }

    public TooltipFlag getFlags() {
        return flags;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /** The mutable list of tooltip lines. */
    public List<Component> getToolTip() {
        return toolTip;
    }

    /** The player whose tooltip this is; null when there is none (e.g. at startup). */
    @Override
    @Nullable
    public Player getEntity() {
        return super.getEntity();
    }
}

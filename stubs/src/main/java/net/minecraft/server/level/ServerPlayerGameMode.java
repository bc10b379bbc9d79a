// Stand-in for Minecraft 1.21.8's net.minecraft.server.level.ServerPlayerGameMode (written for this mod's build; not Mojang's code).
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The server side of a player's item and block use. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Uses the held item in the air (right click); a transformed held item replaces the hand's stack. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        int count = stack.getCount();
        InteractionResult result = stack.use(level, player, hand);
        if (result instanceof InteractionResult.Success success) {
            ItemStack transformed = success.heldItemTransformedTo();
            if (transformed != null && transformed != stack) {
                player.setItemInHand(hand, transformed);
            }
        } else if (result instanceof InteractionResult.Fail || result instanceof InteractionResult.Pass) {
            if (stack.getCount() != count && !player.isUsingItem()) {
                player.setItemInHand(hand, stack);
            }
        }
        return result;
    }

    /** Uses the held item on a block: the block first, then the empty hand on the block, then the item. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        {
            InteractionResult result = state.useItemOn(stack.copy(), level, player, hand, hitResult);
            if (result.consumesAction()) {
                return result;
            }
            if (result instanceof InteractionResult.TryEmptyHandInteraction && hand == InteractionHand.MAIN_HAND) {
                InteractionResult emptyHand = state.useWithoutItem(level, player, hitResult);
                if (emptyHand.consumesAction()) {
                    return emptyHand;
                }
            }
        }
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        return stack.useOn(new net.minecraft.world.item.context.UseOnContext(player, hand, hitResult));
    }
}

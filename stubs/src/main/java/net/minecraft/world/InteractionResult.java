// Stand-in for Minecraft 1.21.8's net.minecraft.world.InteractionResult (written for this mod's build; not Mojang's code).
package net.minecraft.world;

import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;

/** Outcome of using an item or block (the 1.21.2+ sealed form). */
public sealed interface InteractionResult permits InteractionResult.Success, InteractionResult.Fail, InteractionResult.Pass, InteractionResult.TryEmptyHandInteraction {
    Success SUCCESS = new Success(SwingSource.CLIENT, ItemContext.DEFAULT);
    Success CONSUME = new Success(SwingSource.NONE, ItemContext.DEFAULT);
    Fail FAIL = new Fail();
    Pass PASS = new Pass();
    TryEmptyHandInteraction TRY_WITH_EMPTY_HAND = new TryEmptyHandInteraction();

    default boolean consumesAction() {
        return false;
    }

    record Success(SwingSource swingSource, ItemContext itemContext) implements InteractionResult {
        @Override
        public boolean consumesAction() {
            return true;
        }

        @Nullable
        public ItemStack heldItemTransformedTo() {
            return itemContext.heldItemTransformedTo;
        }
    }

    /**
     * The game's SwingSource also has SERVER, used by its SUCCESS_SERVER result; this stub has
     * neither.
     */
    enum SwingSource {
        NONE,
        CLIENT
    }

    record ItemContext(boolean wasItemInteraction, @Nullable ItemStack heldItemTransformedTo) {
        static final ItemContext DEFAULT = new ItemContext(true, null);
    }

    record Fail() implements InteractionResult {
    }

    record Pass() implements InteractionResult {
    }

    record TryEmptyHandInteraction() implements InteractionResult {
    }
}

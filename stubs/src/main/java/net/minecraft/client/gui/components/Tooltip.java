// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.Tooltip (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/** A widget tooltip: its text and the narration that goes with it. */
public class Tooltip {
    private final Component message;
    @Nullable
    private final Component narration;

    private Tooltip(Component message, @Nullable Component narration) {
        this.message = message;
        this.narration = narration;
    }

}

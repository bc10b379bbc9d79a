/*
 * Holds the key mapping that opens the enchant menu: left Alt by default, active only in-game, and
 * grouped under the mod's own category.
 */
package com.fenrino.mafishcrossbow.rougecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class ModKeys {
    public static final String CATEGORY = "key.categories.mafishcrossbow";

    /**
     * The IN_GAME context limits conflict checks to other in-game bindings.
     */
    public static final KeyMapping OPEN_ENCHANT_MENU = new KeyMapping(
            "key.mafishcrossbow.open_enchant_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,  // 默认绑定到左 ALT 键
            CATEGORY
    );
}

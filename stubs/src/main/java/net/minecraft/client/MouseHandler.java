// Stand-in for Minecraft 1.21.8's net.minecraft.client.MouseHandler (written for this mod's build; not Mojang's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The mouse. Headless: nothing calls back from a window, so onPress (the button callback) is
 * public for the stand-in to press buttons, at the cursor position xpos/ypos (window pixels).
 */
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * A button press (action 1) or release (action 0): InputEvent.MouseButton.Pre first, which a
     * listener may cancel to stop the game handling it; then the open screen gets the click, or,
     * with no screen, the key mappings bound to the button (key.attack, key.use) are pressed;
     * then InputEvent.MouseButton.Post.
     */
    public void onPress(long window, int button, int action, int modifiers) {
        boolean pressed = action == 1;
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action, modifiers)).isCanceled()) {
            return;
        }
        if (minecraft.screen != null) {
            var w = minecraft.getWindow();
            double x = xpos * w.getGuiScaledWidth() / w.getScreenWidth();
            double y = ypos * w.getGuiScaledHeight() / w.getScreenHeight();
            if (pressed) {
                minecraft.screen.mouseClicked(x, y, button);
            } else {
                minecraft.screen.mouseReleased(x, y, button);
            }
        } else {
            InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
            KeyMapping.set(key, pressed);
            if (pressed) {
                KeyMapping.click(key);
            }
        }
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, action, modifiers));
    }
}

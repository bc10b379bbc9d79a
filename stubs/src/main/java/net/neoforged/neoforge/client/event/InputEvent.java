// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.event.InputEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Client input events, posted on the game bus. */
public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    /** A mouse button press or release (GLFW button, action and modifier values). */
    public abstract static class MouseButton extends InputEvent {
        private final int button;
        private final int action;
        private final int modifiers;

        protected MouseButton(int button, int action, int modifiers) {
            this.button = button;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getButton() {
            return button;
        }

        /** Before the game handles the click; cancelling it stops the game from handling it. */
        public static class Pre extends MouseButton implements ICancellableEvent {
            public Pre(int button, int action, int modifiers) {
                super(button, action, modifiers);
            }
        }

        /** After the game has handled the click. */
        public static class Post extends MouseButton {
            public Post(int button, int action, int modifiers) {
                super(button, action, modifiers);
            }
        }
    }
}

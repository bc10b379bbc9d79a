// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.HoverEvent (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

/** What hovering over a piece of text shows (1.21.5+ shape). Only the text tooltip is reached by the mod. */
public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }

    enum Action {
        SHOW_TEXT("show_text", true);

        private final String name;
        private final boolean allowFromServer;

        Action(String name, boolean allowFromServer) {
            this.name = name;
            this.allowFromServer = allowFromServer;
        }

        public String getSerializedName() {
            return name;
        }
    }
}

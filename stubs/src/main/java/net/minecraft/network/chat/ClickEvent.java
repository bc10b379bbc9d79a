// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.ClickEvent (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.net.URI;

/** What clicking a piece of text does (1.21.5+ shape: one record per action). */
public interface ClickEvent {
    Action action();

    record OpenUrl(URI uri) implements ClickEvent {
        @Override
        public Action action() {
            return Action.OPEN_URL;
        }
    }

    record OpenFile(String path) implements ClickEvent {
        @Override
        public Action action() {
            return Action.OPEN_FILE;
        }
    }

    record RunCommand(String command) implements ClickEvent {
        @Override
        public Action action() {
            return Action.RUN_COMMAND;
        }
    }

    record SuggestCommand(String command) implements ClickEvent {
        @Override
        public Action action() {
            return Action.SUGGEST_COMMAND;
        }
    }

    record ChangePage(int page) implements ClickEvent {
        @Override
        public Action action() {
            return Action.CHANGE_PAGE;
        }
    }

    record CopyToClipboard(String value) implements ClickEvent {
        @Override
        public Action action() {
            return Action.COPY_TO_CLIPBOARD;
        }
    }

    /**
     * Lacks the show_dialog and custom actions and their records, which the game's ClickEvent has.
     */
    enum Action {
        OPEN_URL("open_url", true),
        OPEN_FILE("open_file", false),
        RUN_COMMAND("run_command", true),
        SUGGEST_COMMAND("suggest_command", true),
        CHANGE_PAGE("change_page", true),
        COPY_TO_CLIPBOARD("copy_to_clipboard", true);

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

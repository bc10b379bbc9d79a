// Stand-in for Minecraft 1.21.8's com.mojang.blaze3d.platform.InputConstants (written for this mod's build; not Mojang's code).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** Key and mouse-button identities (GLFW codes), without any real input device. */
public class InputConstants {
    public enum Type {
        KEYSYM("key.keyboard"),
        MOUSE("key.mouse");

        private final String defaultPrefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(nameOf(this, v), this, v));
        }

        /** Names like the game's: "key.keyboard.left.alt", "key.keyboard.a", "key.mouse.left". */
        private static String nameOf(Type type, int value) {
            if (type == KEYSYM) {
                if (value >= 65 && value <= 90 || value >= 48 && value <= 57) {
                    return "key.keyboard." + Character.toLowerCase((char) value);
                }
                if (value >= 290 && value <= 314) {
                    return "key.keyboard.f" + (value - 289);
                }
                if (value >= 320 && value <= 329) {
                    return "key.keyboard.keypad." + (value - 320);
                }
                String special = switch (value) {
                    case -1 -> "unknown";
                    case 32 -> "space";
                    case 256 -> "escape";
                    case 257 -> "enter";
                    case 258 -> "tab";
                    case 259 -> "backspace";
                    case 260 -> "insert";
                    case 261 -> "delete";
                    case 262 -> "right";
                    case 263 -> "left";
                    case 264 -> "down";
                    case 265 -> "up";
                    case 266 -> "page.up";
                    case 267 -> "page.down";
                    case 268 -> "home";
                    case 269 -> "end";
                    case 280 -> "caps.lock";
                    case 340 -> "left.shift";
                    case 341 -> "left.control";
                    case 342 -> "left.alt";
                    case 343 -> "left.win";
                    case 344 -> "right.shift";
                    case 345 -> "right.control";
                    case 346 -> "right.alt";
                    case 347 -> "right.win";
                    default -> null;
                };
                if (special != null) {
                    return "key.keyboard." + special;
                }
            } else if (type == MOUSE) {
                return switch (value) {
                    case 0 -> "key.mouse.left";
                    case 1 -> "key.mouse.right";
                    case 2 -> "key.mouse.middle";
                    default -> "key.mouse." + (value + 1);
                };
            }
            // Keyboard codes not handled above, such as punctuation keys, get a numeric name like
            // key.keyboard.44 in this stub, whereas the game gives many of them word names.
            return type.defaultPrefix + "." + value;
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public Component getDisplayName() {
            // Always a translatable name in this stub; the game can instead show a keyboard key by
            // the name that the keyboard layout gives it.
            return Component.translatable(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

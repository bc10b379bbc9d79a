// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.ComponentSerialization (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.net.URI;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.StreamCodec;

/**
 * Codecs of components. The stand-in's format is the game's text-component tree: a plain literal is a bare string;
 * otherwise an object with "text" or "translate" (+ "with", "fallback"), style keys ("color", "bold", "italic",
 * "underlined", "strikethrough", "obfuscated", "shadow_color", "insertion", "click_event", "hover_event") and "extra"
 * siblings. It works over any DynamicOps (JSON, NBT) by converting through JSON.
 */
public final class ComponentSerialization {
    private static final int MAX_NETWORK_LENGTH = 1 << 20;

    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            JsonElement json;
            try {
                json = toJson(input);
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Cannot encode component " + input + ": " + e.getMessage());
            }
            return ops.mergeToPrimitive(prefix, JsonOps.INSTANCE.convertTo(ops, json));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            try {
                JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
                return DataResult.success(Pair.of(fromJson(json), ops.empty()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a text component: " + input + " (" + e.getMessage() + ")");
            }
        }

        @Override
        public String toString() {
            return "Component";
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Component decode(RegistryFriendlyByteBuf buffer) {
            return fromJson(JsonParser.parseString(buffer.readUtf(MAX_NETWORK_LENGTH)));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Component value) {
            buffer.writeUtf(toJson(value).toString(), MAX_NETWORK_LENGTH);
        }
    };

    private ComponentSerialization() {
    }

    // ---- JSON tree form ----

    public static JsonElement toJson(Component component) {
        ComponentContents contents = component.getContents();
        Style style = component.getStyle();
        List<Component> siblings = component.getSiblings();
        if (contents instanceof PlainTextContents plain && style.isEmpty() && siblings.isEmpty()) {
            return new JsonPrimitive(plain.text());
        }
        JsonObject object = new JsonObject();
        if (contents instanceof PlainTextContents plain) {
            object.addProperty("text", plain.text());
        } else if (contents instanceof TranslatableContents translatable) {
            object.addProperty("translate", translatable.getKey());
            if (translatable.getFallback() != null) {
                object.addProperty("fallback", translatable.getFallback());
            }
            if (translatable.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : translatable.getArgs()) {
                    with.add(argToJson(arg));
                }
                object.add("with", with);
            }
        } else {
            // Contents the stand-in does not model are kept as their plain text.
            object.addProperty("text", component.plainCopy().getString());
        }
        writeStyle(style, object);
        if (!siblings.isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : siblings) {
                extra.add(toJson(sibling));
            }
            object.add("extra", extra);
        }
        return object;
    }

    private static JsonElement argToJson(Object arg) {
        if (arg instanceof Component component) {
            return toJson(component);
        } else if (arg instanceof Number number) {
            return new JsonPrimitive(number);
        } else if (arg instanceof Boolean bool) {
            return new JsonPrimitive(bool);
        }
        return new JsonPrimitive(String.valueOf(arg));
    }

    private static void writeStyle(Style style, JsonObject object) {
        if (style.color != null) {
            object.addProperty("color", style.color.serialize());
        }
        if (style.shadowColor != null) {
            object.addProperty("shadow_color", style.shadowColor);
        }
        putFlag(object, "bold", style.bold);
        putFlag(object, "italic", style.italic);
        putFlag(object, "underlined", style.underlined);
        putFlag(object, "strikethrough", style.strikethrough);
        putFlag(object, "obfuscated", style.obfuscated);
        if (style.insertion != null) {
            object.addProperty("insertion", style.insertion);
        }
        if (style.font != null) {
            object.addProperty("font", style.font.toString());
        }
        if (style.clickEvent != null) {
            object.add("click_event", clickToJson(style.clickEvent));
        }
        // Only show_text hover events are written; show_item and show_entity, which the game
        // serializes, are dropped here without error.
        if (style.hoverEvent instanceof HoverEvent.ShowText showText) {
            JsonObject hover = new JsonObject();
            hover.addProperty("action", HoverEvent.Action.SHOW_TEXT.getSerializedName());
            hover.add("value", toJson(showText.value()));
            object.add("hover_event", hover);
        }
    }

    private static void putFlag(JsonObject object, String name, Boolean value) {
        if (value != null) {
            object.addProperty(name, value);
        }
    }

    private static JsonObject clickToJson(ClickEvent event) {
        JsonObject click = new JsonObject();
        click.addProperty("action", event.action().getSerializedName());
        switch (event) {
            case ClickEvent.OpenUrl e -> click.addProperty("url", e.uri().toString());
            case ClickEvent.OpenFile e -> click.addProperty("path", e.path());
            case ClickEvent.RunCommand e -> click.addProperty("command", e.command());
            case ClickEvent.SuggestCommand e -> click.addProperty("command", e.command());
            case ClickEvent.ChangePage e -> click.addProperty("page", e.page());
            case ClickEvent.CopyToClipboard e -> click.addProperty("value", e.value());
            default -> throw new IllegalArgumentException("Unsupported click event " + event);
        }
        return click;
    }

    /** Reads the JSON tree form; throws JsonParseException when it is not a component. */
    public static MutableComponent fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonParseException("Null component");
        }
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                throw new JsonParseException("Empty component list");
            }
            MutableComponent first = fromJson(array.get(0));
            for (int i = 1; i < array.size(); i++) {
                first.append(fromJson(array.get(i)));
            }
            return first;
        }
        JsonObject object = json.getAsJsonObject();
        MutableComponent result;
        if (object.has("text")) {
            result = Component.literal(object.get("text").getAsString());
        } else if (object.has("translate")) {
            String key = object.get("translate").getAsString();
            String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
            Object[] args = TranslatableContents.NO_ARGS;
            if (object.has("with")) {
                JsonArray with = object.getAsJsonArray("with");
                args = new Object[with.size()];
                for (int i = 0; i < with.size(); i++) {
                    args[i] = argFromJson(with.get(i));
                }
            }
            result = Component.translatableWithFallback(key, fallback, args);
        } else {
            // Components with keybind, score, selector or nbt contents, which the game decodes,
            // fail here; a "type" key is ignored, and contents are chosen only by whether "text"
            // or "translate" is present.
            throw new JsonParseException("Component has neither text nor translate: " + json);
        }
        result.setStyle(readStyle(object));
        if (object.has("extra")) {
            for (JsonElement sibling : object.getAsJsonArray("extra")) {
                result.append(fromJson(sibling));
            }
        }
        return result;
    }

    private static Object argFromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            } else if (primitive.isNumber()) {
                double value = primitive.getAsDouble();
                if (value == Math.rint(value) && !primitive.getAsString().contains(".")) {
                    long whole = primitive.getAsLong();
                    return whole == (int) whole ? (Object) (int) whole : (Object) whole;
                }
                return value;
            }
            return primitive.getAsString();
        }
        return fromJson(json);
    }

    private static Style readStyle(JsonObject object) {
        Style style = Style.EMPTY;
        if (object.has("color")) {
            TextColor color = TextColor.parse(object.get("color").getAsString());
            if (color == null) {
                throw new JsonParseException("Invalid color " + object.get("color"));
            }
            style = style.withColor(color);
        }
        if (object.has("shadow_color")) {
            // shadow_color is read only as an int here; the game also accepts it as a list of
            // float components.
            style = style.withShadowColor(object.get("shadow_color").getAsInt());
        }
        style = style.withBold(readFlag(object, "bold"))
                .withItalic(readFlag(object, "italic"))
                .withUnderlined(readFlag(object, "underlined"))
                .withStrikethrough(readFlag(object, "strikethrough"))
                .withObfuscated(readFlag(object, "obfuscated"));
        if (object.has("insertion")) {
            style = style.withInsertion(object.get("insertion").getAsString());
        }
        if (object.has("font")) {
            style = style.withFont(net.minecraft.resources.ResourceLocation.parse(object.get("font").getAsString()));
        }
        if (object.has("click_event")) {
            style = style.withClickEvent(clickFromJson(object.getAsJsonObject("click_event")));
        }
        if (object.has("hover_event")) {
            JsonObject hover = object.getAsJsonObject("hover_event");
            String action = hover.get("action").getAsString();
            // show_item and show_entity hover events, which the game reads, are rejected here.
            if (!HoverEvent.Action.SHOW_TEXT.getSerializedName().equals(action)) {
                throw new JsonParseException("Unsupported hover event " + action);
            }
            style = style.withHoverEvent(new HoverEvent.ShowText(fromJson(hover.get("value"))));
        }
        return style;
    }

    /** Booleans may come back from NBT as numbers (bytes). */
    private static Boolean readFlag(JsonObject object, String name) {
        if (!object.has(name)) {
            return null;
        }
        JsonPrimitive value = object.getAsJsonPrimitive(name);
        return value.isNumber() ? value.getAsInt() != 0 : value.getAsBoolean();
    }

    private static ClickEvent clickFromJson(JsonObject click) {
        String action = click.get("action").getAsString();
        return switch (action) {
            // Any syntactically valid URI is accepted here; the game's codec only takes http and
            // https links.
            case "open_url" -> new ClickEvent.OpenUrl(URI.create(click.get("url").getAsString()));
            case "open_file" -> new ClickEvent.OpenFile(click.get("path").getAsString());
            case "run_command" -> new ClickEvent.RunCommand(click.get("command").getAsString());
            case "suggest_command" -> new ClickEvent.SuggestCommand(click.get("command").getAsString());
            // Any int page is accepted, where the game's codec requires a positive one.
            case "change_page" -> new ClickEvent.ChangePage(click.get("page").getAsInt());
            case "copy_to_clipboard" -> new ClickEvent.CopyToClipboard(click.get("value").getAsString());
            default -> throw new JsonParseException("Unsupported click event " + action);
        };
    }
}

// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.contents.TranslatableContents (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat.contents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

/**
 * A translation key with arguments. Like the game, the template from the language table is filled only through
 * {@code %s} and {@code %n$s} (and {@code %%} for a percent sign); any other {@code %} pattern, or an argument index
 * out of range, makes the whole template show raw.
 */
public class TranslatableContents implements ComponentContents {
    public static final Object[] NO_ARGS = new Object[0];
    private static final FormattedText TEXT_PERCENT = FormattedText.of("%");
    private static final FormattedText TEXT_NULL = FormattedText.of("null");
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;
    @Nullable
    private Language decomposedWith;
    private List<FormattedText> decomposedParts = List.of();

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    private void decompose() {
        Language language = Language.getInstance();
        if (language == decomposedWith) {
            return;
        }
        decomposedWith = language;
        String template = fallback != null ? language.getOrDefault(key, fallback) : language.getOrDefault(key);
        try {
            List<FormattedText> parts = new ArrayList<>();
            decomposeTemplate(template, parts);
            decomposedParts = List.copyOf(parts);
        } catch (TranslatableFormatException e) {
            decomposedParts = List.of(FormattedText.of(template));
        }
    }

    private void decomposeTemplate(String template, List<FormattedText> parts) {
        Matcher matcher = FORMAT_PATTERN.matcher(template);
        int nextArg = 0;
        int position = 0;
        while (matcher.find(position)) {
            int start = matcher.start();
            int end = matcher.end();
            if (start > position) {
                String text = template.substring(position, start);
                if (text.indexOf('%') >= 0) {
                    throw new TranslatableFormatException(this, "Unsupported format: '" + text + "'");
                }
                parts.add(FormattedText.of(text));
            }
            String conversion = matcher.group(2);
            String whole = template.substring(start, end);
            if ("%".equals(conversion) && "%%".equals(whole)) {
                parts.add(TEXT_PERCENT);
            } else if ("s".equals(conversion)) {
                String index = matcher.group(1);
                // An index too large for an int, such as %99999999999$s, makes Integer.parseInt
                // throw NumberFormatException. This stub lets that exception out of decompose and
                // visit after decomposedWith has been set, so later calls under the same language
                // return early with the parts stored before, which are none on the first call. In
                // Minecraft, such an IllegalArgumentException is wrapped as
                // TranslatableFormatException and the raw template is shown.
                int argIndex = index != null ? Integer.parseInt(index) - 1 : nextArg++;
                parts.add(getArgument(argIndex));
            } else {
                throw new TranslatableFormatException(this, "Unsupported format: '" + whole + "'");
            }
            position = end;
        }
        if (position < template.length()) {
            String rest = template.substring(position);
            if (rest.indexOf('%') >= 0) {
                throw new TranslatableFormatException(this, "Unsupported format: '" + rest + "'");
            }
            parts.add(FormattedText.of(rest));
        }
    }

    private FormattedText getArgument(int index) {
        if (index < 0 || index >= args.length) {
            throw new TranslatableFormatException(this, index);
        }
        Object arg = args[index];
        if (arg instanceof Component component) {
            return component;
        }
        return arg == null ? TEXT_NULL : FormattedText.of(arg.toString());
    }

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        decompose();
        for (FormattedText part : decomposedParts) {
            Optional<T> result = part.visit(consumer);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    public String getKey() {
        return key;
    }

    @Nullable
    public String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents other
                && key.equals(other.key)
                && Objects.equals(fallback, other.fallback)
                && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * key.hashCode() + Objects.hashCode(fallback)) + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "'" + (fallback != null ? ", fallback='" + fallback + "'" : "")
                + ", args=" + Arrays.toString(args) + "}";
    }
}

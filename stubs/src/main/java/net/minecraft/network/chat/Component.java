// Stand-in for Minecraft's Component: literal or translated chat text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component withStyle(ChatFormatting style) {
        // Replaces any earlier formatting, where the game's withStyle adds to the style, so bold
        // then red stays bold.
        this.style = style;
        return this;
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public String toString() {
        return style == null ? getString() : getString() + " (" + style.name().toLowerCase() + ")";
    }
}

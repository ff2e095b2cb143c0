/*
 * Text only, without Minecraft's style and siblings.
 */
package net.minecraft.network.chat;

import net.minecraft.client.resources.language.I18n;

/** Stand-in for Minecraft's Component: literal or translated text. */
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key, Object... args) {
        return () -> I18n.get(key, args);
    }

    static Component empty() {
        return literal("");
    }
}

package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Tooltip: the text shown over a widget. */
public record Tooltip(Component message) {
    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }
}

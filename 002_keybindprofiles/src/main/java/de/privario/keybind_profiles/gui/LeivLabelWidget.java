/*
 * A text widget that carries its message, a centred flag and a colour, opaque white by default;
 * centered() and color() return the widget itself so they chain after the constructor, and setText
 * swaps the shown text.
 */
package de.privario.keybind_profiles.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** A line of text on a screen, left-aligned or centred, in one colour. */
public class LeivLabelWidget extends AbstractWidget {
    private boolean centered;
    private int color = 0xFFFFFFFF;

    public LeivLabelWidget(int x, int y, int width, int height, Font font, String text) {
        super(x, y, width, height, Component.literal(text));
    }

    public LeivLabelWidget centered() {
        centered = true;
        return this;
    }

    public LeivLabelWidget color(int color) {
        this.color = color;
        return this;
    }

    public void setText(String text) {
        setMessage(Component.literal(text));
    }
}

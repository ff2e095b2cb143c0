package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's AbstractWidget: a box with a message that can be clicked. */
public abstract class AbstractWidget {
    protected final int x, y, width, height;
    public boolean active = true;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** A click at a point, 0 to 1 across the widget; an inactive widget ignores it. */
    public void click(double at) {
        if (active) onClick(x + at * width);
    }

    protected void onClick(double mouseX) {}
}

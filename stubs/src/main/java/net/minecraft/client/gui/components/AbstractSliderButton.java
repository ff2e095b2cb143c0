package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's AbstractSliderButton: a value from 0 to 1, set from where it is clicked. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    protected void onClick(double mouseX) {
        value = Math.max(0, Math.min(1, (mouseX - x) / width));
        applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}

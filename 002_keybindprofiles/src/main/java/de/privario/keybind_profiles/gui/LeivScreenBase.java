package de.privario.keybind_profiles.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Base of the mod's screens: a panel of panelW by panelH, centred on the screen. */
public abstract class LeivScreenBase extends Screen {
    protected final int panelW;
    protected final int panelH;
    protected int left;
    protected int top;

    protected LeivScreenBase(Component title, int panelW, int panelH) {
        super(title);
        this.panelW = panelW;
        this.panelH = panelH;
    }

    @Override
    protected void init() {
        left = (width - panelW) / 2;
        top = (height - panelH) / 2;
        buildWidgets();
    }

    protected abstract void buildWidgets();

    protected void addHeaderTitle() {
        addRenderableWidget(new LeivLabelWidget(left + 8, top + 10, panelW - 16, 12, font, title.getString()).centered());
    }

    /** A "Done" button at closeButtonY() that closes the screen. */
    protected void addCloseButton() {
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(left + panelW - 116, closeButtonY(), 100, 20).build());
    }

    protected int closeButtonY() {
        return top + panelH - 28;
    }

    /** Builds the widgets again, as after a page change. */
    protected void refresh() {
        rebuildWidgets();
    }
}

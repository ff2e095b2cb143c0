package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GuiGraphics: keeps what is drawn, one line each, for the game to print. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final int width, height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("box %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text \"%s\" at %d,%d #%08X", text, x, y, color));
    }
}

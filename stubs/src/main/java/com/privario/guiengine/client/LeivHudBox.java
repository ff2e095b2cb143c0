package com.privario.guiengine.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for the maker's HUD box: a title and lines in a box, in one corner of the GUI. */
public final class LeivHudBox {
    private final List<String> texts = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private String corner = "top_left";

    public static LeivHudBox create(String title, int color) {
        return new LeivHudBox().line(title, color);
    }

    public LeivHudBox line(String text, int color) {
        texts.add(text);
        colors.add(color);
        return this;
    }

    /** top_left, top_right, bottom_left or bottom_right. */
    public LeivHudBox position(String corner) {
        this.corner = corner;
        return this;
    }

    public void render(GuiGraphics graphics) {
        Font font = Minecraft.getInstance().font;
        int w = 8 + texts.stream().mapToInt(font::width).max().orElse(0);
        int row = font.lineHeight + 1;
        int h = 6 + texts.size() * row;
        int x = corner.endsWith("left") ? 4 : graphics.guiWidth() - w - 4;
        int y = corner.startsWith("top") ? 4 : graphics.guiHeight() - h - 4;
        graphics.fill(x, y, x + w, y + h, 0x90000000);
        for (int i = 0; i < texts.size(); i++) {
            graphics.drawString(font, texts.get(i), x + 4, y + 4 + i * row, colors.get(i));
        }
    }
}

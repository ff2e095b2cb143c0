package net.minecraft.client.gui;

/** Stand-in for Minecraft's Font: six pixels a character, nine a line. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}

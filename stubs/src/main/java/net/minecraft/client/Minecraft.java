package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

/** Stand-in for the Minecraft client: game folder, options, player, open screen and font. */
public class Minecraft {
    /** The GUI's scaled size. */
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    /** Null outside a world. */
    public LocalPlayer player;
    public Screen screen;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens and initialises the screen; null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}

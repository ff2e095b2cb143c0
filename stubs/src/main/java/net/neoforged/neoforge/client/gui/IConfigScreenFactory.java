package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

/** Stand-in for NeoForge's IConfigScreenFactory: makes the screen the Mods list opens for a mod. */
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}

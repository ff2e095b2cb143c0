package net.neoforged.neoforge.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for NeoForge's GuiLayer: draws one layer of the in-game GUI each frame. */
public interface GuiLayer {
    void render(GuiGraphics graphics, DeltaTracker deltaTracker);
}

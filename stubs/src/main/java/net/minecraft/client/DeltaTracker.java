package net.minecraft.client;

/** Stand-in for Minecraft's DeltaTracker: the frame's time, unused by the stand-in game. */
public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}

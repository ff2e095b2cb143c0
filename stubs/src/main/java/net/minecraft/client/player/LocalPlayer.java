package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

/** Stand-in for the client's player: the action bar message is printed and kept. */
public class LocalPlayer {
    public String actionBar;

    public void sendOverlayMessage(Component message) {
        actionBar = message.getString();
        System.out.println("[action bar] " + actionBar);
    }
}

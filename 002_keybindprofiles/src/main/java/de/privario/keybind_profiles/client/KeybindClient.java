/*
 * Wires the mod's client side: register reads stored profiles, registers the config menu and its K
 * key, adds a HUD layer and the two cycle key mappings, then listens for client ticks. Each tick
 * drains presses of the cycle keys into switchProfile, which stores the live bindings under the
 * current profile, moves the index with wrap-around, applies the next profile's bindings and shows
 * an overlay message. The HUD and the cycle share the ProfileRules values, so a switch is visible
 * on the HUD from the next frame.
 */
package de.privario.keybind_profiles.client;

import com.privario.guiengine.client.LeivHudBox;
import com.mojang.blaze3d.platform.InputConstants;

import de.privario.keybind_profiles.KeybindProfiles;
import de.privario.keybind_profiles.ProfileManager;
import de.privario.keybind_profiles.ProfileRules;
import de.privario.keybind_profiles.ProfileStorage;
import de.privario.keybind_profiles.config.ConfigKeybindManager;
import de.privario.keybind_profiles.config.ConfigMenuAdapter;
import de.privario.leivstranslation.LeivTranslationEngine;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only wiring: the profile HUD overlay, the config menu with its open key and the
 * keyboard profile cycle. Registered only on the physical client.
 *
 * <p>The keybind-specific business logic lives in {@link ProfileManager}.
 */
public final class KeybindClient {

    private static final KeyMapping.Category CATEGORY =
            ConfigKeybindManager.category(KeybindProfiles.MODID, "config");

    private static final KeyMapping NEXT_PROFILE = new KeyMapping(
            "key." + KeybindProfiles.MODID + ".next_profile",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_RIGHT,
            CATEGORY);

    private static final KeyMapping PREVIOUS_PROFILE = new KeyMapping(
            "key." + KeybindProfiles.MODID + ".previous_profile",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT,
            CATEGORY);

    private KeybindClient() {}

    public static void register(IEventBus modEventBus) {
        // Stored settings, profiles and names are in effect from the start; each change saves.
        ProfileStorage.init();
        ProfileStorage.load();
        LeivTranslationEngine.get().registerModAssets(KeybindProfiles.MODID);

        // Config menu + its in-game keybind, the HUD and the keyboard cycle.
        ConfigMenuAdapter.register(modEventBus, ProfileRules.LAYOUT);
        ConfigMenuAdapter.registerKeybind(modEventBus, "key.keybind_profiles.config", GLFW.GLFW_KEY_K, ProfileRules.LAYOUT);
        modEventBus.addListener(RegisterGuiLayersEvent.class, e -> e.registerAboveAll(
                Identifier.fromNamespaceAndPath(KeybindProfiles.MODID, "profile_hud"),
                (graphics, deltaTracker) -> {
                    // The flag is read on every frame, so turning the rule off hides the HUD at
                    // once without re-registering the layer.
                    if (!ProfileRules.HUD_RENDER.get()) return;
                    LeivHudBox.create(
                                    LeivTranslationEngine.get().translate("keybind_profiles.mod.name"),
                                    0xFF55FF55)
                            .line(LeivTranslationEngine.get()
                                    .translate("keybind_profiles.message.active_profile", ProfileRules.CURRENT_PROFILE.get()), 0xFFFFFFFF)
                            .position(ProfileRules.HUD_POSITION.get())
                            .render(graphics);
                }));

        modEventBus.addListener(RegisterKeyMappingsEvent.class, e -> {
            e.register(NEXT_PROFILE);
            e.register(PREVIOUS_PROFILE);
        });

        // Cycle keys poll on the game bus (client tick).
        NeoForge.EVENT_BUS.addListener(KeybindClient::onClientTick);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // No switch happens without a player, since switchProfile sends its message to mc.player.
        if (mc.player == null) return;

        while (NEXT_PROFILE.consumeClick()) switchProfile(mc, 1);
        while (PREVIOUS_PROFILE.consumeClick()) switchProfile(mc, -1);
    }

    private static void switchProfile(Minecraft mc, int delta) {
        int max = ProfileRules.MAX_PROFILES.get();
        int current = ProfileRules.CURRENT_PROFILE.get();

        // Saving first keeps any rebinding made under the current profile before its bindings are
        // overwritten by the next one.
        ProfileManager.saveProfile(current);
        // Wrap-around with max 3: from 3 with +1 gives 4, which becomes 1; from 1 with -1 gives 0,
        // which becomes 3. If max was lowered below current, say current 5 and max 2, either
        // direction lands on 1.
        int next = current + delta;
        if (next < 1) next = max;
        if (next > max) next = 1;

        // The current profile is updated before loading, so the HUD and the message both report
        // the new number.
        ProfileRules.CURRENT_PROFILE.set(next);
        ProfileManager.loadProfile(next);

        mc.player.sendOverlayMessage(Component.literal(LeivTranslationEngine.get()
                .translate("keybind_profiles.message.active_profile", next)));
    }
}

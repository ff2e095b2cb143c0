/*
 * Binds keys that open a LeivConfigScreen for a given rule layout. register builds a KeyMapping in
 * a category derived from the key name and remembers its layout. It registers the mapping when the
 * mod bus fires RegisterKeyMappingsEvent and adds one client tick listener to the game bus. After
 * each tick, while a player exists and no screen is open, that listener turns pending presses into
 * the matching screen.
 */
package de.privario.keybind_profiles.config;

import com.mojang.blaze3d.platform.InputConstants;

import de.privario.leivsapi.rule.RuleLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Optional: verdrahtet einen freien Tastatur-Shortcut, der die Leiv-Config direkt öffnet.
 * Aktive Konfigs rufen {@link ConfigMenuAdapter#registerKeybind} auf, um das zu nutzen.
 */
public final class ConfigKeybindManager {
    /**
     * Insertion order decides which binding is checked first on each tick.
     */
    private static final Map<KeyMapping, RuleLayout> BINDINGS = new LinkedHashMap<>();
    /**
     * Keeps the tick listener from being added once per registered key.
     */
    private static boolean tickListenerRegistered = false;
    /** A category id may be registered only once, so each is kept here. */
    private static final Map<Identifier, KeyMapping.Category> CATEGORIES = new HashMap<>();

    private ConfigKeybindManager() {}

    /** The category {@code <modId>:<name>}, registered on first use. */
    public static KeyMapping.Category category(String modId, String name) {
        // Category.register runs only for an id not seen before; later calls with the same mod and
        // name get the stored category.
        return CATEGORIES.computeIfAbsent(Identifier.fromNamespaceAndPath(modId, name), KeyMapping.Category::register);
    }

    public static void register(IEventBus modEventBus, String keyName, int defaultKeyCode, RuleLayout layout) {
        KeyMapping mapping = new KeyMapping(
            keyName,
            InputConstants.Type.KEYSYM,
            defaultKeyCode,
            ConfigKeys.categoryFor(keyName)
        );
        BINDINGS.put(mapping, layout);

        modEventBus.addListener(RegisterKeyMappingsEvent.class, e -> e.register(mapping));
        registerTickListenerOnce();
    }

    private static void registerTickListenerOnce() {
        if (tickListenerRegistered) return;
        tickListenerRegistered = true;

        NeoForge.EVENT_BUS.addListener(ConfigKeybindManager::onClientTick);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;

        for (Map.Entry<KeyMapping, RuleLayout> entry : BINDINGS.entrySet()) {
            // Each queued press opens a new screen, so several presses in one tick leave only the
            // last screen shown.
            while (entry.getKey().consumeClick()) {
                mc.setScreen(new LeivConfigScreen(entry.getValue()));
            }
        }
    }
}

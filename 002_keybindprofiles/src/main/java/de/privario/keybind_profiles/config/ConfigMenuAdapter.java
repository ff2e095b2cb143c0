/*
 * Hooks a rule layout's config screen into the mod's entry in the mod list through
 * IConfigScreenFactory, for the currently loading mod or a given container, and forwards key
 * registration to ConfigKeybindManager.
 */
package de.privario.keybind_profiles.config;

import de.privario.leivsapi.rule.RuleLayout;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class ConfigMenuAdapter {
    private ConfigMenuAdapter() {}

    public static void register(IEventBus modBus, RuleLayout layout) {
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        // Outside mod loading there is no active container, and nothing is registered.
        if (container != null) {
            container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mc, parent) -> createScreen(layout, parent)
            );
        }
    }

    public static void register(ModContainer container, RuleLayout layout) {
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            (mc, parent) -> createScreen(layout, parent)
        );
    }

    private static Screen createScreen(RuleLayout layout, Screen parent) {
        return new LeivConfigScreen(layout) {
            @Override
            public void onClose() {
                // Closing returns to the screen it was opened from instead of the default close
                // behavior.
                minecraft.setScreen(parent);
            }
        };
    }

    // Keybind registrieren
    public static void registerKeybind(IEventBus modEventBus, String keyName, int defaultKeyCode, RuleLayout layout) {
        // Key mappings are client-side, so on a dedicated server this call does nothing.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            ConfigKeybindManager.register(modEventBus, keyName, defaultKeyCode, layout);
        }
    }
}

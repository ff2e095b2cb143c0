package de.privario.keybind_profiles.config;

import net.minecraft.client.KeyMapping;

/** Namenskonventionen für Translation-Keys. Davon hängt die Keybind-Kategorie ab. */
public final class ConfigKeys {
    private ConfigKeys() {}

    /**
     * Leitet aus einem Key der Form {@code key.<mod>.<id>} die Kategorie
     * {@code <mod>:config} ab; sonst die Standardkategorie dieses Mods.
     */
    public static KeyMapping.Category categoryFor(String keyName) {
        // For example, "key.mymod.open" gives the category "mymod:config", shown as
        // "key.category.mymod.config". Null or other forms fall back to the default.
        if (keyName != null) {
            String[] parts = keyName.split("\\.");
            if (parts.length >= 2 && "key".equals(parts[0])) {
                return ConfigKeybindManager.category(parts[1], "config");
            }
        }
        return ConfigKeybindManager.category("keybind_profiles", "config");
    }
}

package de.privario.keybind_profiles.config;

/** Namenskonventionen für Translation-Keys. Davon hängt die Keybind-Kategorie ab. */
public final class ConfigKeys {
    private ConfigKeys() {}

    /**
     * Leitet aus einem Key der Form {@code key.<mod>.<id>} die Kategorie
     * {@code key.categories.<mod>} ab; sonst die Standardkategorie dieses Mods.
     */
    public static String categoryFor(String keyName) {
        // For example, "key.mymod.open" gives "key.categories.mymod". Null or other forms fall
        // back to the default.
        if (keyName != null) {
            String[] parts = keyName.split("\\.");
            if (parts.length >= 2 && "key".equals(parts[0])) {
                return "key.categories." + parts[1];
            }
        }
        return "key.categories.keybind_profiles";
    }
}

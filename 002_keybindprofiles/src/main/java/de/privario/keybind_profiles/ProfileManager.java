package de.privario.keybind_profiles;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Holds the keybind set and the name of each profile; {@link ProfileStorage} keeps them in
 * {@code config/keybind_profiles.json}.
 *
 * <p>The keybinds are read straight off the game options' key mappings.
 */
public final class ProfileManager {

    private static final Map<Integer, JsonObject> PROFILES = new TreeMap<>();
    private static final Map<Integer, String> NAMES = new TreeMap<>();

    private ProfileManager() {}

    public static Map<Integer, JsonObject> all() {
        return PROFILES;
    }

    public static void replaceAll(Map<Integer, JsonObject> profiles) {
        PROFILES.clear();
        PROFILES.putAll(profiles);
    }

    public static Map<Integer, String> namesAll() {
        return NAMES;
    }

    public static void namesReplaceAll(Map<Integer, String> names) {
        NAMES.clear();
        NAMES.putAll(names);
    }

    /** The profile's name, or null when it has none. */
    public static String nameOf(int profile) {
        return NAMES.get(profile);
    }

    /** Stores the name trimmed; a blank name removes it. */
    public static void setName(int profile, String name) {
        if (name == null || name.isBlank()) NAMES.remove(profile);
        else NAMES.put(profile, name.trim());
    }

    public static void saveProfile(int profile) {
        try {
            Minecraft mc = Minecraft.getInstance();
            JsonObject json = new JsonObject();
            // The file holds every key mapping under its name, including this mod's own cycle
            // keys. Switching profiles can therefore rebind the keys that do the switching.
            for (KeyMapping key : mc.options.keyMappings) {
                json.addProperty(key.getName(), key.saveString());
            }
            PROFILES.put(profile, json);
            ProfileStorage.save();
        } catch (Exception e) {
            // Failures are printed, not thrown, so a profile switch still goes ahead after a
            // failed write.
            e.printStackTrace();
        }
    }

    public static void loadProfile(int profile) {
        try {
            Minecraft mc = Minecraft.getInstance();
            JsonObject json = PROFILES.get(profile);
            // A profile with no entry leaves the current bindings as they are. A fresh profile
            // thus starts as a copy of the one just left.
            if (json == null) return;

            for (KeyMapping key : mc.options.keyMappings) {
                // Mappings not named in the file keep their current key.
                if (json.has(key.getName())) {
                    key.setKey(InputConstants.getKey(json.get(key.getName()).getAsString()));
                }
            }
            // This rebuilds the key-to-mapping lookup after the setKey calls; the options save
            // then makes the loaded set outlast a restart.
            KeyMapping.resetMapping();
            mc.options.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

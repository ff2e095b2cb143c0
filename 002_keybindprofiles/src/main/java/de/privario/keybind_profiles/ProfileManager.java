package de.privario.keybind_profiles;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Persists the active keybind set per profile as one file each under
 * {@code config/keybind_profiles/}.
 *
 * <p>The keybinds are read straight off the game options' key mappings.
 */
public final class ProfileManager {

    private ProfileManager() {}

    public static void saveProfile(int profile) {
        try {
            Minecraft mc = Minecraft.getInstance();
            JsonObject json = new JsonObject();
            // The file holds every key mapping under its name, including this mod's own cycle
            // keys. Switching profiles can therefore rebind the keys that do the switching.
            for (KeyMapping key : mc.options.keyMappings) {
                json.addProperty(key.getName(), key.saveString());
            }
            File file = getProfileFile(mc, profile);
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)) {
                writer.write(json.toString());
            }
        } catch (Exception e) {
            // Failures are printed, not thrown, so a profile switch still goes ahead after a
            // failed write.
            e.printStackTrace();
        }
    }

    public static void loadProfile(int profile) {
        try {
            Minecraft mc = Minecraft.getInstance();
            File file = getProfileFile(mc, profile);
            // A profile with no file leaves the current bindings as they are. A fresh profile thus
            // starts as a copy of the one just left.
            if (!file.exists()) return;

            JsonObject json;
            try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }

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

    private static File getProfileFile(Minecraft mc, int profile) {
        return new File(mc.gameDirectory, "config/keybind_profiles/profile_" + profile + ".json");
    }
}

/*
 * Keeps the profile settings, each slot's profile JSON and the profile names in one JSON file
 * under the game directory. load reads that file once per run, pushes four settings into their
 * rules and hands profiles and names to ProfileManager. When the file is missing, load gathers the
 * old per-slot files and writes the new file at once. init makes every change of those rules call
 * save, which first makes sure the file was read and then rewrites the whole file through a
 * temporary file.
 */
package de.privario.keybind_profiles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.privario.leivsapi.rule.ValueRule;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;

/** Eine Datei fuer alles: config/keybind_profiles.json (Slots + Settings). */
public final class ProfileStorage {
    private static final int FORMAT = 1;
    /**
     * Pretty printing keeps the saved file indented and readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * True only while load runs; save returns early then, because applying a setting can fire the
     * onChange listeners added in init.
     */
    private static boolean loading = false;
    /**
     * Set at the start of load, so the file is read once per run even if that read fails.
     */
    private static boolean loaded = false;

    private ProfileStorage() {}

    /** Rules beobachten: jede Aenderung an den Settings speichert sofort. */
    public static void init() {
        ProfileRules.MAX_PROFILES.onChange(v -> save());
        ProfileRules.CURRENT_PROFILE.onChange(v -> save());
        ProfileRules.HUD_RENDER.onChange(v -> save());
        ProfileRules.HUD_POSITION.onChange(v -> save());
    }

    /** Laedt bei Bedarf aus keybind_profiles.json, sonst einmalig die Altformate. */
    public static void ensureLoaded() {
        if (!loaded) load();
    }

    public static File file() {
        return new File(Minecraft.getInstance().gameDirectory, "config/keybind_profiles.json");
    }

    public static void load() {
        if (loaded) return;
        loaded = true;
        loading = true;
        try {
            File f = file();
            if (f.exists()) {
                // A top-level value that is not a JSON object makes getAsJsonObject throw; the
                // catch below logs it and no setting, profile or name is applied.
                JsonObject root = JsonParser.parseString(
                        Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Settings are applied before profiles and names; a bad or missing setting is
                // skipped on its own and the rest still load.
                applySetting(root, "max_profiles", ProfileRules.MAX_PROFILES);
                applySetting(root, "current_profile", ProfileRules.CURRENT_PROFILE);
                applySetting(root, "render_hud", ProfileRules.HUD_RENDER);
                applySetting(root, "hud_position", ProfileRules.HUD_POSITION);
                ProfileManager.replaceAll(readProfiles(root));
                ProfileManager.namesReplaceAll(readNames(root));
            } else {
                // Einmalige Migration von config/keybind_profiles/profile_N.json.
                Map<Integer, JsonObject> legacy = readLegacyProfiles();
                // An empty result leaves ProfileManager as it is instead of replacing it with
                // nothing.
                if (!legacy.isEmpty()) ProfileManager.replaceAll(legacy);
                // saveNow, not save, because save returns at once while loading is true; writing
                // even with no old files lets the next load take the branch above, so migration
                // only happens while the new file is absent.
                saveNow();
            }
        } catch (Exception e) {
            System.err.println("[keybind_profiles] Konfiguration konnte nicht geladen werden: " + e);
        } finally {
            loading = false;
        }
    }

    public static void save() {
        if (loading) return;
        ensureLoaded(); // nie Defaults auf eine ungelesene Datei schreiben
        saveNow();
    }

    private static void saveNow() {
        try {
            JsonObject root = new JsonObject();
            root.addProperty("format", FORMAT);
            root.addProperty("max_profiles", ProfileRules.MAX_PROFILES.get());
            root.addProperty("current_profile", ProfileRules.CURRENT_PROFILE.get());
            root.addProperty("render_hud", ProfileRules.HUD_RENDER.get());
            root.addProperty("hud_position", ProfileRules.HUD_POSITION.get());
            JsonObject profiles = new JsonObject();
            for (Map.Entry<Integer, JsonObject> e : ProfileManager.all().entrySet()) {
                // JSON object keys are strings, so slot 3 is stored as "3" and readProfiles parses
                // it back.
                profiles.add(String.valueOf(e.getKey()), e.getValue());
            }
            root.add("profiles", profiles);
            JsonObject names = new JsonObject();
            for (Map.Entry<Integer, String> e : ProfileManager.namesAll().entrySet()) {
                names.addProperty(String.valueOf(e.getKey()), e.getValue());
            }
            root.add("names", names);

            Path path = file().toPath();
            Files.createDirectories(path.getParent());
            // The temporary file sits next to the target, so the move below stays within one
            // directory.
            Path tmp = path.resolveSibling("keybind_profiles.json.tmp");
            Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
            // Atomar ersetzen; unterstuetzt das Dateisystem das nicht, normal ersetzen.
            try {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception atomicUnsupported) {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            System.err.println("[keybind_profiles] Konfiguration konnte nicht gespeichert werden: " + e);
        }
    }

    private static void applySetting(JsonObject root, String key,
                                     ValueRule<?> rule) {
        // A missing key or JSON null keeps the rule's current value.
        if (!root.has(key) || root.get(key).isJsonNull()) return;
        try {
            // getAsString gives the text of a primitive, e.g. true becomes "true" and 5 becomes
            // "5"; an object or array throws and is only logged.
            rule.deserialize(root.get(key).getAsString());
        } catch (Exception e) {
            System.err.println("[keybind_profiles] Ungueltiger Wert fuer '" + key + "': " + e);
        }
    }

    private static Map<Integer, JsonObject> readProfiles(JsonObject root) {
        Map<Integer, JsonObject> out = new TreeMap<>();
        // Without a "profiles" object the result is empty, and load still passes that empty map
        // on.
        if (!root.has("profiles") || !root.get("profiles").isJsonObject()) return out;
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("profiles").entrySet()) {
            try {
                // Keys that are not integers, such as "a", and values that are not objects are
                // skipped silently.
                int p = Integer.parseInt(e.getKey());
                if (e.getValue().isJsonObject()) out.put(p, e.getValue().getAsJsonObject());
            } catch (NumberFormatException ignored) {}
        }
        return out;
    }

    private static Map<Integer, String> readNames(JsonObject root) {
        Map<Integer, String> out = new TreeMap<>();
        if (!root.has("names") || !root.get("names").isJsonObject()) return out;
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("names").entrySet()) {
            try {
                int p = Integer.parseInt(e.getKey());
                if (e.getValue().isJsonPrimitive()) {
                    String n = e.getValue().getAsString();
                    // Blank names are dropped and the rest trimmed, so "  Mine  " is kept as
                    // "Mine".
                    if (n != null && !n.isBlank()) out.put(p, n.trim());
                }
            } catch (NumberFormatException ignored) {}
        }
        return out;
    }

    /** Migration: profile_1..profile_9.json aus dem alten Ordner einsammeln. */
    private static Map<Integer, JsonObject> readLegacyProfiles() {
        Map<Integer, JsonObject> out = new TreeMap<>();
        try {
            File dir = new File(Minecraft.getInstance().gameDirectory, "config/keybind_profiles");
            // Only slots 1 to 9 are looked for; missing files are skipped.
            for (int p = 1; p <= 9; p++) {
                File f = new File(dir, "profile_" + p + ".json");
                if (!f.exists()) continue;
                try {
                    out.put(p, JsonParser.parseString(
                            Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject());
                } catch (Exception e) {
                    System.err.println("[keybind_profiles] Alt-Profil " + p + " konnte nicht gelesen werden: " + e);
                }
            }
        } catch (Exception ignored) {}
        return out;
    }
}

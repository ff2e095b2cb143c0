package net.minecraft.client.resources.language;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's I18n: the texts of the loaded assets/NAMESPACE/lang/en_us.json files. */
public final class I18n {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private I18n() {}

    /** Reads the namespace's en_us.json from the class path, if there is one. */
    public static void load(String namespace) {
        try (InputStream in = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e) {
            System.err.println("Failed to load language " + namespace + ": " + e);
        }
    }

    /** The text with %s filled in; the key itself when there is none. */
    public static String get(String key, Object... args) {
        return String.format(TEXTS.getOrDefault(key, key), args);
    }
}

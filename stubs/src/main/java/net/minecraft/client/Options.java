package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's Options: the key mappings, kept in options.txt as key_name:key. */
public class Options {
    private static final KeyMapping.Category GAME =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "gameplay"));

    /**
     * Only three mappings here, where Minecraft's Options holds every vanilla key mapping.
     */
    public KeyMapping[] keyMappings = {
            new KeyMapping("key.forward", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_W, GAME),
            new KeyMapping("key.jump", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, GAME),
            new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_E, GAME)};
    private final File file;

    public Options(File gameDirectory) {
        this.file = new File(gameDirectory, "options.txt");
    }

    public void add(KeyMapping mapping) {
        keyMappings = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        keyMappings[keyMappings.length - 1] = mapping;
    }

    /** Applies the keys stored in options.txt to the mappings of the same name. */
    public void load() throws IOException {
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath())) {
                for (KeyMapping m : keyMappings) {
                    if (line.startsWith("key_" + m.getName() + ":")) m.setKey(InputConstants.getKey(line.substring(m.getName().length() + 5)));
                }
            }
        }
        KeyMapping.resetMapping();
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        // Writes only key lines, where Minecraft's options.txt keeps every option.
        for (KeyMapping m : keyMappings) lines.add("key_" + m.getName() + ":" + m.saveString());
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), lines);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}

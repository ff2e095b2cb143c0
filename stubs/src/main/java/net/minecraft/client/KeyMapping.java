package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's KeyMapping: a named binding to a key that queues its presses. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> BY_KEY = new HashMap<>();

    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.category = category;
        this.key = InputConstants.getKey(keyCode);
        ALL.add(this);
        resetMapping();
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** The bound key's name, as options.txt keeps it. */
    public String saveString() {
        return key.getName();
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    /** True once for each queued press. */
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Rebuilds the key-to-mapping lookup. */
    public static void resetMapping() {
        BY_KEY.clear();
        for (KeyMapping m : ALL) BY_KEY.computeIfAbsent(m.key, k -> new ArrayList<>()).add(m);
    }

    /** Queues a press on each mapping bound to the key. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping m : BY_KEY.getOrDefault(key, List.of())) m.clicks++;
    }

    /** A group of mappings in the controls screen; an id may be registered once. */
    public record Category(Identifier id) {
        private static final List<Category> REGISTERED = new ArrayList<>();

        public static Category register(Identifier id) {
            Category category = new Category(id);
            if (REGISTERED.contains(category)) throw new IllegalArgumentException("Category already registered: " + id);
            REGISTERED.add(category);
            return category;
        }
    }
}

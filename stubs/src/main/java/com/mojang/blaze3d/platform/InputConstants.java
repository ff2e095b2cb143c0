package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's InputConstants: the keyboard's keys by name and GLFW code. */
public final class InputConstants {
    private static final Map<String, Key> BY_NAME = new HashMap<>();
    private static final Map<Integer, Key> BY_CODE = new HashMap<>();
    public static final Key UNKNOWN = add("unknown", -1);

    static {
        // Only letters, digits, F1 to F12 and a few named keys exist here; other names or codes
        // give UNKNOWN, unlike Minecraft, which knows every GLFW key.
        for (char c = 'a'; c <= 'z'; c++) add(String.valueOf(c), Character.toUpperCase(c));
        for (char c = '0'; c <= '9'; c++) add(String.valueOf(c), c);
        String[] named = {"space", "32", "escape", "256", "enter", "257", "tab", "258", "backspace", "259",
                "right", "262", "left", "263", "down", "264", "up", "265", "left.shift", "340", "left.control", "341"};
        for (int i = 0; i < named.length; i += 2) add(named[i], Integer.parseInt(named[i + 1]));
        for (int f = 1; f <= 12; f++) add("f" + f, 289 + f);
    }

    private InputConstants() {}

    public enum Type { KEYSYM }

    /** A key: its name, such as key.keyboard.right, and its GLFW code. */
    public record Key(String getName, int getValue) {}

    private static Key add(String name, int code) {
        Key key = new Key("key.keyboard." + name, code);
        BY_NAME.put(key.getName(), key);
        BY_CODE.put(code, key);
        return key;
    }

    public static Key getKey(String name) {
        return BY_NAME.getOrDefault(name, UNKNOWN);
    }

    public static Key getKey(int code) {
        return BY_CODE.getOrDefault(code, UNKNOWN);
    }
}

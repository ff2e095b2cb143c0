package de.privario.leivstranslation;

import net.minecraft.client.resources.language.I18n;

/** Stand-in for the maker's translation library: a mod's en_us.json, read through the game's I18n. */
public final class LeivTranslationEngine {
    private static final LeivTranslationEngine INSTANCE = new LeivTranslationEngine();

    public static LeivTranslationEngine get() {
        return INSTANCE;
    }

    public void registerModAssets(String modId) {
        I18n.load(modId);
    }

    public String translate(String key, Object... args) {
        return I18n.get(key, args);
    }
}

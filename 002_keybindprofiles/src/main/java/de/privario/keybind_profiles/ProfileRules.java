package de.privario.keybind_profiles;

import de.privario.leivsapi.rule.RuleEngine;
import de.privario.leivsapi.rule.RuleLayout;
import de.privario.leivsapi.rule.ValueRule;

/**
 * The mod's shared rules on the LeivsAPI rule engine.
 *
 * <p>The config menu, the profile cycle keys and the HUD all read these same values.
 */
public final class ProfileRules {

    private ProfileRules() {}

    /** How many profiles exist. */
    public static final ValueRule<Integer> MAX_PROFILES =
            ValueRule.integer("keybind_profiles.config.max_profiles", 3).range(2, 9);

    /** The profile keybinds are currently applied from. */
    public static final ValueRule<Integer> CURRENT_PROFILE =
            ValueRule.integer("keybind_profiles.config.current_profile", 1).range(1, 9);

    /** Whether the profile HUD is drawn at all. */
    public static final ValueRule<Boolean> HUD_RENDER =
            ValueRule.bool("keybind_profiles.config.render_hud", true);

    /** Where the profile HUD sits on screen. */
    public static final ValueRule<String> HUD_POSITION =
            ValueRule.text("keybind_profiles.config.hud_position", "bottom_right")
                    .cycle("top_left", "top_right", "bottom_left", "bottom_right");

    /** The menu layout, shared by the config menu and its in-game keybind. */
    public static final RuleLayout LAYOUT = new RuleLayout()
            .add("profiles", MAX_PROFILES)
            .add("profiles", CURRENT_PROFILE)
            .add("hud", HUD_RENDER)
            .add("hud", HUD_POSITION);

    /** Registers every rule with the rule engine. */
    public static void register() {
        // Called once from the mod constructor on both sides, before the client wiring reads
        // LAYOUT.
        RuleEngine.get().registerRule(MAX_PROFILES);
        RuleEngine.get().registerRule(CURRENT_PROFILE);
        RuleEngine.get().registerRule(HUD_RENDER);
        RuleEngine.get().registerRule(HUD_POSITION);
    }
}

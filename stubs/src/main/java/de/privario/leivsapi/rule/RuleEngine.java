package de.privario.leivsapi.rule;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the maker's LeivsAPI RuleEngine: the registered rules by key. */
public final class RuleEngine {
    private static final RuleEngine INSTANCE = new RuleEngine();
    private final Map<String, Rule<?>> rules = new LinkedHashMap<>();

    public static RuleEngine get() {
        return INSTANCE;
    }

    public void registerRule(Rule<?> rule) {
        rules.put(rule.getTranslationKey(), rule);
    }

    public Rule<?> getRule(String key) {
        return rules.get(key);
    }
}

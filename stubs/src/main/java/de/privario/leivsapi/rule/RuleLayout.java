package de.privario.leivsapi.rule;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's LeivsAPI RuleLayout: the rules of a menu, in the order added. */
public class RuleLayout {
    private final List<Rule<?>> rules = new ArrayList<>();

    /** The group only sorts the real menu; the stand-in keeps the order added. */
    public RuleLayout add(String group, Rule<?> rule) {
        rules.add(rule);
        return this;
    }

    public List<Rule<?>> allRules() {
        return rules;
    }
}

/*
 * Picks the option widget for a rule from the runtime type of its current value: Boolean gives a
 * toggle, Integer a slider, Double a decimal slider, and String a cycle only when cycle values
 * exist.
 */
package de.privario.keybind_profiles.config;

import de.privario.leivsapi.rule.Rule;
import de.privario.leivsapi.rule.ValueRule;

public final class RuleWidgetMapper {
    public enum WidgetType {
        TOGGLE,
        SLIDER,
        DECIMAL_SLIDER,
        CYCLE,
        UNSUPPORTED
    }

    private RuleWidgetMapper() {
    }

    public static WidgetType typeFor(Rule<?> rule) {
        if (!(rule instanceof ValueRule<?> valueRule)) {
            return WidgetType.UNSUPPORTED;
        }

        // A null value or any other type, such as Long or Float, ends as UNSUPPORTED.
        Object current = valueRule.get();
        if (current instanceof Boolean) {
            return WidgetType.TOGGLE;
        }
        if (current instanceof Integer) {
            return WidgetType.SLIDER;
        }
        if (current instanceof Double) {
            return WidgetType.DECIMAL_SLIDER;
        }
        if (current instanceof String) {
            return valueRule.getCycleValues() != null ? WidgetType.CYCLE : WidgetType.UNSUPPORTED;
        }

        return WidgetType.UNSUPPORTED;
    }

    public static boolean isSupported(Rule<?> rule) {
        return typeFor(rule) != WidgetType.UNSUPPORTED;
    }
}

/*
 * Shows each value rule of a RuleLayout as an option widget, six per page, with paging arrows when
 * there is more than one page and a button that opens ProfileNamesScreen. defineOptions collects
 * the rules, recomputes the page count and clamps the page on each call, then addWidgetFor turns
 * each rule on the page into the widget RuleWidgetMapper chooses. The arrows change page and call
 * refresh.
 */
package de.privario.keybind_profiles.config;

import de.privario.keybind_profiles.client.ProfileNamesScreen;
import de.privario.keybind_profiles.gui.LeivLabelWidget;
import de.privario.keybind_profiles.gui.LeivOptionScreen;
import de.privario.leivsapi.rule.Rule;
import de.privario.leivsapi.rule.RuleLayout;
import de.privario.leivsapi.rule.ValueRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class LeivConfigScreen extends LeivOptionScreen {
    private static final int OPTIONS_PER_PAGE = 6;

    private final RuleLayout layout;
    private int page = 0;
    /**
     * Set by defineOptions and read by closeButtonY and addPagingButtons, so it reflects the last
     * defineOptions call.
     */
    private int totalPages = 1;

    public LeivConfigScreen(RuleLayout layout) {
        super(Component.translatable("leivsconfig.gui.config"), 256, 260);
        this.layout = layout;
    }

    public LeivConfigScreen(RuleLayout layout, Component title) {
        super(title, 256, 260);
        this.layout = layout;
    }

    @Override
    protected void defineOptions(List<LeivOption> options) {
        List<ValueRule<?>> rules = new ArrayList<>();
        for (Rule<?> rule : layout.allRules()) {
            if (rule instanceof ValueRule<?> valueRule) {
                rules.add(valueRule);
            }
        }
        // Ceiling division with at least one page: 13 rules give (13 + 5) / 6 = 3 pages, 0 rules
        // give 1.
        totalPages = Math.max(1, (rules.size() + OPTIONS_PER_PAGE - 1) / OPTIONS_PER_PAGE);
        if (page >= totalPages) {
            page = totalPages - 1;
        }

        // Page index 2 of 13 rules gives start 12 and end 13, so the last page can hold fewer than
        // six.
        int start = page * OPTIONS_PER_PAGE;
        int end = Math.min(rules.size(), start + OPTIONS_PER_PAGE);
        for (int i = start; i < end; i++) {
            // Rules mapped to UNSUPPORTED still take a place on the page but add no widget.
            addWidgetFor(rules.get(i), options);
        }
    }

    @SuppressWarnings("unchecked")
    private void addWidgetFor(ValueRule<?> valueRule, List<LeivOption> options) {
        RuleWidgetMapper.WidgetType type = RuleWidgetMapper.typeFor(valueRule);
        String nameKey = valueRule.getTranslationKey();
        String descKey = valueRule.getTranslationKey() + ".desc";

        switch (type) {
            case TOGGLE -> {
                // The cast matches because typeFor chose TOGGLE from the current value being a
                // Boolean; the other cases follow the same pattern.
                ValueRule<Boolean> booleanRule = (ValueRule<Boolean>) valueRule;
                options.add(LeivOption.toggle(nameKey, descKey, booleanRule::get, booleanRule::set));
            }
            case SLIDER -> {
                ValueRule<Integer> intRule = (ValueRule<Integer>) valueRule;
                // Missing bounds fall back to 0..100 for whole numbers and 0.0..1.0 for decimals.
                int min = intRule.getMin() != null ? intRule.getMin() : 0;
                int max = intRule.getMax() != null ? intRule.getMax() : 100;
                options.add(LeivOption.slider(nameKey, descKey, min, max, intRule.getStep(),
                        intRule::get, intRule::set, v -> Integer.toString(v)));
            }
            case DECIMAL_SLIDER -> {
                ValueRule<Double> doubleRule = (ValueRule<Double>) valueRule;
                double min = doubleRule.getMin() != null ? doubleRule.getMin() : 0.0;
                double max = doubleRule.getMax() != null ? doubleRule.getMax() : 1.0;
                // Decimal sliders always step by 0.1 and print one digit with Locale.ROOT, so a
                // German locale still shows 0.5, not 0,5.
                options.add(LeivOption.decimalSlider(nameKey, descKey, min, max, 0.1,
                        doubleRule::get, doubleRule::set, v -> String.format(Locale.ROOT, "%.1f", v)));
            }
            case CYCLE -> {
                ValueRule<String> stringRule = (ValueRule<String>) valueRule;
                // typeFor returns CYCLE only when getCycleValues is non-null, so toArray has a
                // list to read.
                String[] values = stringRule.getCycleValues().toArray(new String[0]);
                options.add(LeivOption.cycle(nameKey, descKey, values, stringRule::get, stringRule::set,
                        v -> nameKey + "." + v));
            }
            case UNSUPPORTED -> {
                // Unsupported rule types are skipped.
            }
        }
    }

    @Override
    protected void buildWidgets() {
        super.buildWidgets();
        addPagingButtons();
        addRenderableWidget(Button.builder(
                Component.translatable("keybind_profiles.gui.names_button"),
                b -> minecraft.setScreen(
                        new ProfileNamesScreen()))
                .bounds(left + 16, top + 188, panelW - 32, 20).build());
    }

    @Override
    protected String onOffText(boolean on) {
        return resolveText(on ? "keybind_profiles.gui.on" : "keybind_profiles.gui.off");
    }

    @Override
    protected int closeButtonY() {
        // Paging-Buttons belegen eine Reihe über "Fertig".
        return top + panelH - (totalPages > 1 ? 44 : 24);
    }

    private void addPagingButtons() {
        if (totalPages <= 1) {
            return;
        }
        int y = top + panelH - 24;
        var prev = addRenderableWidget(Button.builder(Component.literal("\u25C0"), b -> {
            if (page > 0) {
                page--;
                refresh();
            }
        }).bounds(left + 16, y, 24, 20).build());
        // Disabled on the first page, like next on the last; the handlers check the bounds again
        // before changing page.
        prev.active = page > 0;

        // {0} gets the one-based page and {1} the total, e.g. page index 1 of 3 gives 2 and 3.
        String pageText = resolveText("leivsconfig.gui.page")
                .replace("{0}", Integer.toString(page + 1))
                .replace("{1}", Integer.toString(totalPages));
        addRenderableWidget(new LeivLabelWidget(left + 44, y + 4, panelW - 88, 12, font, pageText).centered());

        var next = addRenderableWidget(Button.builder(Component.literal("\u25B6"), b -> {
            if (page < totalPages - 1) {
                page++;
                refresh();
            }
        }).bounds(left + panelW - 40, y, 24, 20).build());
        next.active = page < totalPages - 1;
    }
}

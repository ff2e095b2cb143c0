/*
 * Builds a screen of option rows for subclasses: after the base's init fixes the panel's left and
 * top, buildWidgets adds the title, collects the subclass's LeivOption list, places one widget per
 * row and adds the close button. Each factory reads the current value through a getter when it
 * makes its text and writes changes through a setter, so the screen keeps no copy of the values.
 */
package de.privario.keybind_profiles.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** A screen of option rows: a title, one widget per option, and the close button. */
public abstract class LeivOptionScreen extends LeivScreenBase {
    private static final int ROW_HEIGHT = 24;

    protected LeivOptionScreen(Component title, int panelW, int panelH) {
        super(title, panelW, panelH);
    }

    protected abstract void defineOptions(List<LeivOption> options);

    @Override
    protected void buildWidgets() {
        addHeaderTitle();
        List<LeivOption> options = new ArrayList<>();
        // Asked before the close button, whose place may depend on the options.
        defineOptions(options);
        for (int i = 0; i < options.size(); i++) {
            // Rows start 36 under the panel top, below the title, and are inset 16 on each side:
            // row i = 2 sits at top + 84, and panelW 300 gives width 268.
            addRenderableWidget(options.get(i).build(this, left + 16, top + 36 + i * ROW_HEIGHT, panelW - 32));
        }
        addCloseButton();
    }

    protected String onOffText(boolean on) {
        return resolveText(on ? "options.on" : "options.off");
    }

    protected String resolveText(String key) {
        return I18n.get(key);
    }

    /** One option row: builds its widget, which sets the value through the option's setter. */
    @FunctionalInterface
    public interface LeivOption {
        AbstractWidget build(LeivOptionScreen screen, int x, int y, int width);

        static LeivOption toggle(String nameKey, String descKey, Supplier<Boolean> getter, Consumer<Boolean> setter) {
            // A press stores the negated value, then remakes the text from the getter, so the
            // label shows what the setter kept.
            return (screen, x, y, w) -> tip(button(screen, x, y, w, nameKey,
                    () -> screen.onOffText(getter.get()), () -> setter.accept(!getter.get())), descKey);
        }

        static LeivOption cycle(String nameKey, String descKey, String[] values, Supplier<String> getter,
                                Consumer<String> setter, Function<String, String> textKey) {
            return (screen, x, y, w) -> tip(button(screen, x, y, w, nameKey,
                    () -> screen.resolveText(textKey.apply(getter.get())),
                    () -> setter.accept(values[(Arrays.asList(values).indexOf(getter.get()) + 1) % values.length])),
                    descKey);
        }

        static LeivOption slider(String nameKey, String descKey, int min, int max, int step, Supplier<Integer> getter,
                                 Consumer<Integer> setter, Function<Integer, String> format) {
            // Integer slider over decimalSlider: the stepped value is rounded to int before the
            // setter and the formatter see it.
            return decimalSlider(nameKey, descKey, min, max, step, () -> (double) getter.get(),
                    v -> setter.accept((int) Math.round(v)), v -> format.apply((int) Math.round(v)));
        }

        static LeivOption decimalSlider(String nameKey, String descKey, double min, double max, double step,
                                        Supplier<Double> getter, Consumer<Double> setter, Function<Double, String> format) {
            // Starting position: min 1, max 9 and value 5 give 4 / 8 = 0.5.
            return (screen, x, y, w) -> tip(new AbstractSliderButton(x, y, w, 20, Component.empty(),
                    (getter.get() - min) / (max - min)) {
                {
                    updateMessage();
                }

                /** The slider's place as a value in [min, max], in whole steps. */
                private double current() {
                    // Snaps to whole steps from min: min 1, max 9, step 1 and position 0.44 give
                    // 0.44 × 8 = 3.52, which rounds to 4 steps, so 5.0.
                    return min + Math.round(value * (max - min) / step) * step;
                }

                @Override
                protected void updateMessage() {
                    setMessage(Component.literal(screen.resolveText(nameKey) + ": " + format.apply(current())));
                }

                @Override
                protected void applyValue() {
                    setter.accept(current());
                }
            }, descKey);
        }

        private static Button button(LeivOptionScreen screen, int x, int y, int w, String nameKey,
                                     Supplier<String> valueText, Runnable onPress) {
            Supplier<Component> text = () -> Component.literal(screen.resolveText(nameKey) + ": " + valueText.get());
            return Button.builder(text.get(), b -> {
                // Runs before the text is remade, so the label shows the new value.
                onPress.run();
                b.setMessage(text.get());
            }).bounds(x, y, w, 20).build();
        }

        private static <W extends AbstractWidget> W tip(W widget, String descKey) {
            // descKey is made translatable directly, not passed through resolveText.
            widget.setTooltip(Tooltip.create(Component.translatable(descKey)));
            return widget;
        }
    }
}

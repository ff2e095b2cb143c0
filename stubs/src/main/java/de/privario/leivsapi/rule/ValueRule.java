package de.privario.leivsapi.rule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/** Stand-in for the maker's LeivsAPI ValueRule: a typed value, bounded or cycling, read from text. */
public final class ValueRule<T> implements Rule<T> {
    private final String key;
    private final Function<String, T> parser;
    private final List<Consumer<T>> listeners = new ArrayList<>();
    private T value, min, max;
    private List<String> cycleValues;

    private ValueRule(String key, T value, Function<String, T> parser) {
        this.key = key;
        this.value = value;
        this.parser = parser;
    }

    public static ValueRule<Integer> integer(String key, int defaultValue) {
        return new ValueRule<>(key, defaultValue, Integer::valueOf);
    }

    public static ValueRule<Boolean> bool(String key, boolean defaultValue) {
        return new ValueRule<>(key, defaultValue, s -> {
            if (!s.equals("true") && !s.equals("false")) throw new IllegalArgumentException("not a boolean: " + s);
            return Boolean.valueOf(s);
        });
    }

    public static ValueRule<String> text(String key, String defaultValue) {
        return new ValueRule<>(key, defaultValue, s -> s);
    }

    public ValueRule<T> range(T min, T max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ValueRule<T> cycle(String... values) {
        this.cycleValues = List.of(values);
        return this;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        for (Consumer<T> listener : listeners) listener.accept(value);
    }

    public void onChange(Consumer<T> listener) {
        listeners.add(listener);
    }

    /** Parses and sets the value; throws when it does not parse or lies outside the range or cycle. */
    @SuppressWarnings("unchecked")
    public void deserialize(String text) {
        T parsed = parser.apply(text);
        if (min != null && ((Comparable<T>) parsed).compareTo(min) < 0
                || max != null && ((Comparable<T>) parsed).compareTo(max) > 0) {
            throw new IllegalArgumentException(text + " is outside " + min + ".." + max);
        }
        if (cycleValues != null && !cycleValues.contains(parsed)) {
            throw new IllegalArgumentException(text + " is not one of " + cycleValues);
        }
        set(parsed);
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }

    public int getStep() {
        return 1;
    }

    /** The values a text rule cycles through; null for free text. */
    public List<String> getCycleValues() {
        return cycleValues;
    }

    @Override
    public String getTranslationKey() {
        return key;
    }
}

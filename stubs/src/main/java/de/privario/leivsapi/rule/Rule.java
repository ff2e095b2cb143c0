package de.privario.leivsapi.rule;

/** Stand-in for the maker's LeivsAPI Rule: a named setting. */
public interface Rule<T> {
    String getTranslationKey();
}

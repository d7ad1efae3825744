/*
 * Immutable pair of languageName and shortName strings. Both are fixed at construction and exposed
 * only through the two getters.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

public class LanguageItem {
    private String languageName;
    private String shortName;

    public LanguageItem(String languageName, String shortName) {
        this.languageName = languageName;
        this.shortName = shortName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getShortName() {
        return shortName;
    }
}

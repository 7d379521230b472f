/*
 * Immutable value for one row of the Recording table. All five fields are set once in the
 * constructor and read through getters. RecordingDao_Impl maps the lang and lang_to columns onto
 * language and languageTo.
 */
package com.alvalio.data.database;

public final class Recording {
    private final long id;
    private final java.lang.String text;
    private final java.lang.String language;
    private final java.lang.String languageTo;
    private final java.lang.String restriction;
    
    /**
     * The parameter order matches the column order used when rows are read back: id, text, lang,
     * lang_to, restriction.
     */
    public Recording(long id,
    java.lang.String text,
    java.lang.String language,
    java.lang.String languageTo,
    java.lang.String restriction) {
        super();
        this.id = id;
        this.text = text;
        this.language = language;
        this.languageTo = languageTo;
        this.restriction = restriction;
    }
    
    public final java.lang.String getLanguage() {
        return language;
    }
    
    public final java.lang.String getLanguageTo() {
        return languageTo;
    }
    
    public final java.lang.String getRestriction() {
        return restriction;
    }
    
    public final long getId() {
        return id;
    }
    
    public final java.lang.String getText() {
        return text;
    }
}

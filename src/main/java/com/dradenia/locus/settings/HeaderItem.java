/*
 * A settings list entry that holds a header title. Equality and hash come from the title alone, so
 * two headers with equal titles compare as equal.
 */
package com.dradenia.locus.settings;

public final class HeaderItem extends SettingsEntry {

    public final CharSequence title;

    public HeaderItem(CharSequence title) {
        this.title = title;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof HeaderItem) && this.title.equals(((HeaderItem) obj).title));
    }

    public final int hashCode() {
        return this.title.hashCode();
    }

    public final String toString() {
        return "Header(title=" + this.title + ")";
    }
}

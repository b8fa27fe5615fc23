/*
 * A projects-list entry that holds one StyledText header. Equality and hash code depend only on
 * that text, so two headers with equal text compare and hash alike.
 */
package app.projects;

import app.ui7.StyledText;

public final class HeaderItem extends ProjectItem {
    public final StyledText text;

    public HeaderItem(StyledText styledText) {
        this.text = styledText;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof HeaderItem) && this.text.equals(((HeaderItem) obj).text);
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "Header(text=" + this.text + ")";
    }
}

/*
 * Wraps a StyledText as a header entry among mount point choices. Equality, hashing and toString
 * all come from that text, so two headers with equal text compare equal.
 */
package app.ntrip.ui;

import app.ui7.StyledText;

public final class HeaderItem extends MountPointChoice {
    public final StyledText text;

    public HeaderItem(StyledText text) {
        this.text = text;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this != object) {
            return object instanceof HeaderItem && this.text.equals(((HeaderItem) object).text);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Header(text=" + this.text + ")";
    }
}

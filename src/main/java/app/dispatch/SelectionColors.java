/*
 * Immutable pair of packed color values, one for the selection handle and one for the selection
 * background, that are compared, hashed and printed together. Color comparison and formatting go
 * through Color2 and MessageBuilder.
 */
package app.dispatch;

import app.text.MessageBuilder;
import app.ui.delegate.Color2;

public final class SelectionColors {
    public final long selectionBackgroundColor;
    public final long selectionHandleColor;

    /**
     * Takes the handle color first and the background second, which is the reverse of the order
     * the fields are declared in.
     */
    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    public final boolean equals(Object other) {
        // Reaching the end of block4 (the same instance, or both colors equal) returns true.
        // Breaking out of block5 (not a SelectionColors, or the backgrounds differ) returns false.
        block5 : {
            block4 : {
                if (this == other) break block4;
                if (!(other instanceof SelectionColors)) break block5;
                other = (SelectionColors)other;
                if (!Color2.equalsColor(this.selectionHandleColor, ((SelectionColors)other).selectionHandleColor)) {
                    return false;
                }
                if (!Color2.equalsColor(this.selectionBackgroundColor, ((SelectionColors)other).selectionBackgroundColor)) break block5;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int marker = Color2.hashSeed;
        // The result is the handle hash times 31 plus the background hash, so hashes 1 and 2 give
        // 1 * 31 + 2 = 33.
        int handleHash = Long.hashCode(this.selectionHandleColor) * 31;
        return Long.hashCode(this.selectionBackgroundColor) + handleHash;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SelectionColors(selectionHandleColor=");
        MessageBuilder.appendColor(this.selectionHandleColor, ", selectionBackgroundColor=", stringBuilder);
        return stringBuilder.append((Object)Color2.colorToString(this.selectionBackgroundColor)).append(')').toString();
    }
}

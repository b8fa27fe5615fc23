/*
 * Holds a spacing value and a read-only view of a keyline list, marking an inclusive start-to-end
 * span and a given focal index. While constructing, it counts how many keylines in that span have
 * f equal to 0. The getters return the span's ends or the list's ends.
 */
package carousel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import carousel.e_2;

public final class KeylineRange {

    public final int       endIndex;
    public int             focalCount;
    public final int       focalIndex;
    public final List      keylines;
    public final float     spacing;
    public final int       startIndex;

    public KeylineRange(float spacing,
        ArrayList<e_2> keylines,
        int startIndex,
        int endIndex,
        int focalKeylineIndex) {
        super();
        this.spacing = spacing;
        // Collections.unmodifiableList wraps the list without copying, so later edits to the
        // passed ArrayList show through.
        this.keylines = Collections.unmodifiableList(keylines);
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        // Inclusive on both ends; an index outside the list throws IndexOutOfBoundsException here.
        for (int i = startIndex; i <= endIndex; ++i) {
            if (keylines.get(i).f == 0.0f) {
                ++this.focalCount;
            }
        }

        this.focalIndex = focalKeylineIndex;
    }

    public final e_2 getStartKeyline() {
        return (e_2) this.keylines.get(this.startIndex);
    }

    public final e_2 getFirstKeyline() {
        return (e_2) this.keylines.get(0);
    }

    public final e_2 getEndKeyline() {
        return (e_2) this.keylines.get(this.endIndex);
    }

    public final e_2 getLastKeyline() {
        List<e_2> keylines = this.keylines;
        return (e_2) keylines.get(keylines.size() - 1);
    }
}

/*
 * Sorts TileEntry elements by ascending offset using Kotlin's compareValues; any other element
 * type throws ClassCastException at the casts.
 */
package app.disk;

import app.util.android.AndroidUtils;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class OffsetComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        TileEntry tile1 = (TileEntry) obj1;
        TileEntry tile2 = (TileEntry) obj2;
        return ComparisonsKt.compareValues(tile1.offset, tile2.offset);
    }
}

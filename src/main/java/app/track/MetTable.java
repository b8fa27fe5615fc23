/*
 * Holds a constant table of nine pairs, each a float limit and an int color, in ascending order of
 * limit and ending at positive infinity, exposed both as an array and as a list.
 */
package app.track;



import kotlin.collections.ArraysKt;
import kotlin.Pair;

import java.util.List;

public abstract class MetTable {
    public static final List entryList;
    public static final Pair[] entries;

    // Slope limits paired with RGB color values.
    static {
        Pair[] pair2Arr = {new Pair(Float.valueOf(-0.15f), 870305), new Pair(Float.valueOf(-0.1f), 1402304), new Pair(Float.valueOf(-0.05f), 2001125), new Pair(Float.valueOf(-0.01f), 6600182), new Pair(Float.valueOf(0.01f), 10395294), new Pair(Float.valueOf(0.05f), 16771899), new Pair(Float.valueOf(0.1f), 16752640), new Pair(Float.valueOf(0.15f), 16011550), new Pair(Float.valueOf(Float.POSITIVE_INFINITY), 12986408)};
        entries = pair2Arr;
        // entryList is a list view backed by pair2Arr, so entries and entryList show the same
        // pairs.
        entryList = ArraysKt.asList(pair2Arr);
    }
}

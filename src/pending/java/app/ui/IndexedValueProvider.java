/*
 * Function0 that reads a fresh value from Colors on each call: index 0 gives getFirstIndex, index
 * 1 a Pair of getFirstIndex and getFirstOffset, and any other index the totalCount from getInfo.
 */
package app.ui;

import app.compose.lazy.Colors;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

public final class IndexedValueProvider implements Function0 {
    public final int index;
    public final Colors source;

    public IndexedValueProvider(Colors colors, int i) {
        index = i;
        source = colors;
    }

    @Override
    public final Object invoke() {
        Colors colors = source;
        switch (index) {
            case 0:
                return colors.getFirstIndex();
            case 1:
                Integer minColor = colors.getFirstIndex();
                Integer maxColor = colors.getFirstOffset();
                // Both values are read in the same call, so the pair reflects one moment of the
                // state.
                return new Pair(minColor, maxColor);
            default:
                return colors.getInfo().totalCount;
        }
    }
}

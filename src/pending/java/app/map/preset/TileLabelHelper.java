/*
 * Turns tile and zoom numbers into a short label, with the formula chosen by the mode fixed at
 * construction; col_or_row is ignored.
 */
package app.map.preset;

import app.text.StringFormatter;
import app.ui.helpers.UiHelpers;
import app.misc.TileParamSource;

public final class TileLabelHelper extends TileParamSource {

    public final int mode;

    public TileLabelHelper(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final String formatCountLabel(int tile, int zoom, int col_or_row) {
        switch (mode) {
            case 0:
                // For example, tile 5 and zoom 6 give 3 here, while other modes give 1 + 4*2 = 9.
                return String.valueOf((tile + zoom) % 4);
            default:
                int a = tile % 4;
                int b = zoom % 4;
                int c = a + (4 * b);
                return StringFormatter.format(c, "i");
        }
    }

}

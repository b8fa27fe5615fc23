package text;

import app.colors.ColorUtils;

/**
 * Colors as stored text.
 */
public final class HexFormatter {

    private HexFormatter() {
    }

    /**
     * The color as "#AARRGGBB", the form layer labels store (0xFF00A0FF gives "#FF00A0FF"); hands
     * on to {@link ColorUtils#toHexString(int, boolean)}.
     */
    public static String format(int color) {
        return ColorUtils.toHexString(color, true);
    }
}

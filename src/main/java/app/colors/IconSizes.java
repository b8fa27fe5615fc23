package app.colors;

/**
 * Pixel sizes of icons drawn inside text.
 */
public final class IconSizes {

    /** Small icon, as tall as a line of text. */
    public static int smallSize = ButtonStyle.SMALL.size;

    private IconSizes() {
    }
}

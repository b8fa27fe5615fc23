package app.project;

import app.ui.delegate.ColorMath;

import theme.Colors;
import theme.ColorsState;

/**
 * Holds the active palette and the default palette for the project theme.
 */
public final class ThemeColors {
    public final Colors colors;
    public final Colors defaultColors;

    public ThemeColors() {
        // The first and third Colors arguments share this one converted value, so it is converted
        // once and passed twice.
        long j = ColorMath.toColorLong(4278240850L);
        Colors colors = new Colors(
            j,
            ColorMath.toColorLong(4294967295L),
            j,
            ColorMath.toColorLong(4294967295L),
            ColorMath.toColorLong(4283523920L),
            ColorMath.toColorLong(4294967295L),
            ColorMath.toColorLong(4292143312L),
            ColorMath.toColorLong(4282010426L),
            ColorMath.toColorLong(4294441970L),
            ColorMath.toColorLong(4294441970L),
            ColorMath.toColorLong(4279770392L),
            ColorMath.toColorLong(4293652454L),
            ColorMath.toColorLong(4282534208L),
            ColorMath.toColorLong(4285692272L),
            ColorMath.toColorLong(4290890174L),
            ColorMath.toColorLong(2567900943L),
            ColorMath.toColorLong(4294375159L),
            new ColorsState(
                ColorMath.toColorLong(4292030255L),
                ColorMath.toColorLong(4294967295L),
                ColorMath.toColorLong(4294957782L),
                ColorMath.toColorLong(4282449922L),
                ColorMath.toColorLong(4294942720L),
                ColorMath.toColorLong(4294967295L),
                ColorMath.toColorLong(4294962355L),
                ColorMath.toColorLong(4280818944L),
                ColorMath.toColorLong(4278240850L),
                ColorMath.toColorLong(4294967295L),
                ColorMath.toColorLong(4290902225L),
                ColorMath.toColorLong(4278198536L),
                ColorMath.toColorLong(4294278144L),
                ColorMath.toColorLong(4294967295L),
                ColorMath.toColorLong(4294954112L),
                ColorMath.toColorLong(4280882176L)
            )
        );
        // Both final fields hold the same Colors instance, so a reference comparison of colors
        // with defaultColors is always true.
        this.defaultColors = colors;
        this.colors = colors;
    }
}

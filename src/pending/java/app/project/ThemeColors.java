/*
 * Builds one Compose color palette, a Colors with a nested ColorsState, and exposes it through two
 * fields.
 */
package app.project;


import theme.Colors;
import theme.ColorsState;
import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {
    public final Colors colors;
    public final Colors defaultColors;

    public ThemeColors() {
        // Each long is a packed ARGB value passed through Compose's Color. j is reused, so the
        // first and third palette slots hold the same color.
        long j = ColorKt.Color(4278240850L);
        Colors colors = new Colors(
            j,
            ColorKt.Color(4294967295L),
            j,
            ColorKt.Color(4294967295L),
            ColorKt.Color(4283523920L),
            ColorKt.Color(4294967295L),
            ColorKt.Color(4292143312L),
            ColorKt.Color(4282010426L),
            ColorKt.Color(4294441970L),
            ColorKt.Color(4294441970L),
            ColorKt.Color(4279770392L),
            ColorKt.Color(4293652454L),
            ColorKt.Color(4282534208L),
            ColorKt.Color(4285692272L),
            ColorKt.Color(4290890174L),
            ColorKt.Color(2567900943L),
            ColorKt.Color(4294375159L),
            new ColorsState(
                ColorKt.Color(4292030255L),
                ColorKt.Color(4294967295L),
                ColorKt.Color(4294957782L),
                ColorKt.Color(4282449922L),
                ColorKt.Color(4294942720L),
                ColorKt.Color(4294967295L),
                ColorKt.Color(4294962355L),
                ColorKt.Color(4280818944L),
                ColorKt.Color(4278240850L),
                ColorKt.Color(4294967295L),
                ColorKt.Color(4290902225L),
                ColorKt.Color(4278198536L),
                ColorKt.Color(4294278144L),
                ColorKt.Color(4294967295L),
                ColorKt.Color(4294954112L),
                ColorKt.Color(4280882176L)
            )
        );
        // Both fields refer to the same Colors instance, so defaultColors and colors start
        // identical; both are final and cannot be reassigned.
        this.defaultColors = colors;
        this.colors = colors;
    }
}

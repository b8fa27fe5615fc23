package app.ui;

import androidx.compose.runtime.Composer;

import app.kml2.ComposeColors;

/**
 * Small shared steps that the composable colour providers and the text builders call under this
 * name.
 */
public final class j3_2 {

    private j3_2() {
    }

    /**
     * Closes the group that the caller opened for the colour (a node when isNode, else a replace
     * group) and returns the colour boxed as a Compose Color; the same step as
     * {@link ComposeColors#colorOf}.
     */
    public static Object q(Composer composer, boolean isNode, long color) {
        return ComposeColors.colorOf(composer, isNode, color);
    }

    /** The three strings one after the other (a label, a separator, a value). */
    public static String s(String first, String second, String third) {
        return first + second + third;
    }
}

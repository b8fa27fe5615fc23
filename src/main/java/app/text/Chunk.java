package app.text;

import kotlin.text.StringsKt;

/**
 * Text pieces of map labels.
 */
public final class Chunk {

    private Chunk() {
    }

    /** The text without its leading and trailing whitespace. */
    public static String trim(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }
}

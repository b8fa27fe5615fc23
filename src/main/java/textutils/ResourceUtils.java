package textutils;

import kotlin.text.StringsKt;

/**
 * Text checks for Java callers.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isNullOrBlank(String text) {
        return text == null || StringsKt.isBlank(text);
    }
}

package app.util.android;

/**
 * Static helpers around the Android framework.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }
}

package app.log;

import com.dradenia.android.library.logger.Logger;

/**
 * Error logging under the name the track distance task calls (Logger.e in the default category).
 */
public final class Logs {
    private Logs() {
    }

    public static void error(String message) {
        Logger.e(message);
    }
}

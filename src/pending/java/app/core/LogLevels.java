package app.core;

import app.ui.Utils;

/**
 * Maps a category's minimal priority (1 = VERBOSE .. 5 = ERROR) to the android.util.Log priority
 * (2 .. 6) that callers compare with.
 */
public final class LogLevels {

    private LogLevels() {
    }

    public static int priorityOf(int level) {
        return Utils.mapOrdinal(level);
    }
}

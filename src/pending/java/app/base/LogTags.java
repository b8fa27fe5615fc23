package app.base;

import app.util5.AppUtils;

import log.LogCategory2;

/**
 * Log tags for a LogCategory2; the work is in AppUtils.createTag.
 */
public final class LogTags {

    private LogTags() {
    }

    /** The tag given, or one made from the calling class when tag is null. */
    public static String tagOf(LogCategory2 category, String tag) {
        return AppUtils.createTag(category, tag);
    }
}

package support;

import android.text.SpannableStringBuilder;

import app.support3.AppUtilsKt;

/**
 * Hands on to the disk-space message that the file-system init task also shows.
 */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static SpannableStringBuilder buildDiskSpaceMessage(String path) {
        return AppUtilsKt.buildDiskSpaceMessage(path);
    }
}

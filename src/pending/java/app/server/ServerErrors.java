package app.server;

import android.text.SpannableStringBuilder;
import app.coordinate.ServiceHelpers;

/**
 * Error texts for server response codes.
 */
public final class ServerErrors {

    private ServerErrors() {
    }

    /**
     * Text for a failed server response with the given code; built by
     * {@link ServiceHelpers#buildErrorMessage(int, String, String)}.
     */
    public static SpannableStringBuilder getErrorText(int errorCode, String errorMessage, String additionalInfo) {
        return ServiceHelpers.buildErrorMessage(errorCode, errorMessage, additionalInfo);
    }
}

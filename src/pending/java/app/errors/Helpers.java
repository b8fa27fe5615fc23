package app.errors;

import app.actions.AppHelpers;
import app.log.ResultInfo;

/**
 * Error reports of the toasts; the work is done by {@link AppHelpers}.
 */
public final class Helpers {

    private Helpers() {
    }

    /** The result that describes an error of a method, as {@link AppHelpers#createErrorMessage} fills it. */
    public static ResultInfo createErrorMessage(int titleId, CharSequence message, Throwable t) {
        return AppHelpers.createErrorMessage(titleId, message, t);
    }
}

package app.model;

import com.dradenia.android.library.logger.Logger;

import app.log.ResultInfo;

import app.util5.AppHelper;

/**
 * Checked error for storage operations. errorCode and extraMessage are public mutable fields, so
 * callers set them after construction.
 */
public final class StorageException extends Exception {

    // specific error code to identify detail
    public int errorCode = DEFAULT_ERROR_CODE;
    // optional detail message
    public CharSequence extraMessage;
    public static final int DEFAULT_ERROR_CODE = 0;

    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps this exception as the throwable of a ResultInfo. A null display message becomes an
     * empty string, and the title is always empty.
     */
    public ResultInfo toResult() {
        // prepare result info
        CharSequence msg = getDisplayMessage();
        if (msg == null) {
            msg = "";
        }
        ResultInfo ri = new ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag());
        ri.title = "";
        ri.message = msg;
        ri.throwable = this;
        return ri;
    }

    /** {@link #toResult()} under the name the storage browser uses. */
    public ResultInfo toResultInfo() {
        return toResult();
    }

    /** {@link #errorCode} under the name the storage browser uses. */
    public int getCode() {
        return errorCode;
    }

    /**
     * extraMessage is used only when it is not blank; otherwise this falls back to the constructor
     * message, which may be null.
     */
    public CharSequence getDisplayMessage() {
        if (AppHelper.isNotBlankText(extraMessage)) {
            return extraMessage;
        }
        return getMessage();
    }

    @Override
    public String toString() {
        return "StorageException [message: " + getMessage() +
                ", errorCode: " + errorCode +
                ", extraMessage: " + getDisplayMessage() + "]";
    }

}

/*
 * Exception that carries a ResultInfo. The int/String constructor builds a ResultInfo from a code
 * and a title with an empty message, and the exception message is then taken from that info.
 */
package app.geoid.result;

import app.log.ResultInfo;

import com.dradenia.android.library.logger.Logger;

public final class ServiceException extends Exception {
    public final ResultInfo task;

    public ServiceException(ResultInfo task) {
        // The message must be non-null because toString() is called on it. A non-empty message is
        // used as is; otherwise the title is used, and String.valueOf turns a null title into
        // "null".
        super(task.message.toString().isEmpty() ? String.valueOf(task.title) : task.message.toString());
        this.task = task;
    }

    public ServiceException(int iconResId, String message) {
        this(createInfo(iconResId, message));
    }

    private static ResultInfo createInfo(int i, String str) {
        ResultInfo resultInfo = new ResultInfo(i, com.dradenia.android.library.logger.Logger.callerTag());
        resultInfo.title = str;
        resultInfo.message = "";
        resultInfo.throwable = null;
        return resultInfo;
    }
}

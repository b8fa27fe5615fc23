/*
 * Abstract base for results that expose a ResultInfo through getTask(). The static block builds
 * the shared DEFAULT result once, with code 12540, an empty title and message, and no throwable.
 */
package app.geoid.result;

import app.log.ResultInfo;

import com.dradenia.android.library.logger.Logger;

public abstract class BaseSessionTask {
    public static final InfoResult DEFAULT;

    public abstract ResultInfo getTask();

    static {
        String callerTag = Logger.callerTag();
        ResultInfo resultInfo = new ResultInfo(12540, callerTag);
        resultInfo.title = "";
        resultInfo.message = "";
        resultInfo.throwable = null;
        DEFAULT = new InfoResult(resultInfo);
    }
}

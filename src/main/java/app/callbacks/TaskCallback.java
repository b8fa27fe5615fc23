package app.callbacks;

import app.log.ResultInfo;

/**
 * Receives progress results from a task and a call when it is dismissed.
 */
public interface TaskCallback {
    void onDismiss();

    void onProgress(ResultInfo resultInfo);
}

package app.core;

import app.log.ResultInfo;

/**
 * Receives the result of a server data request, whether success or failure.
 */
public interface ServerCallback {

    /**
     * Callback method executed when server data request
     * was successfully executed and data are available.
     */
    void onSuccess();

    /**
     * Callback that server request finished with error.
     *
     * @param error
     *         information about failure
     */
    void onFailure(ResultInfo error);
}

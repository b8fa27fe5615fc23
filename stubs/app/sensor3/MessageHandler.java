/*
 * Stand-in for the ANT+ plugin SDK's base handler of the result messages of an access request
 * (ActivityLaunchHandler and SearchTimeoutHandler extend it), which no registry serves (see
 * AntPluginService). It is a device that finds none: no plugin service is bound, so no result
 * message arrives, and a message given to it directly is left unhandled.
 */
package app.sensor3;

import android.os.Message;

import app.sensordefs.CloseReason;

public abstract class MessageHandler {

    /** Handles a result message of the request; true when it was handled. Handles none. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Reports that the request closed with the given result; no request is open, so none is told. */
    public void reportClose(CloseReason reason) {
    }
}

/*
 * Callback interface that receives a service, a close reason and a channel state.
 */
package app.sensor3;

import app.sensordefs.ChannelState;
import app.sensordefs.CloseReason;

public interface ResultListener {
    void notifyResult(AntPluginService obj, CloseReason closeReason, ChannelState state);
}

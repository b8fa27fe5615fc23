/*
 * Callback interface that receives a changed channel state.
 */
package app.sensor3;

import app.sensordefs.ChannelState;

public interface StatusListener {
    void onStatusChanged(ChannelState data);
}

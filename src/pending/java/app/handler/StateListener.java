/*
 * Result listener for BikeChannel whose mode selects the handling. Mode 0 treats the service as
 * the search handler. After validation it subscribes event 301 with a ConnectionPair for the
 * odometer and attaches extraValue. For a combined sensor it also opens a second device session
 * with a mode-1 listener. Any other mode treats the service as the track handler; when the event
 * ordinal is 0, it stores the handler and attaches timed speed and vertical listeners.
 */
package app.handler;

import app.common.AppContext;
import app.sensordefs.CloseReason;
import app.sensordefs.ChannelState;
import app.geocache.GeocacheSearchHandler;
import app.geocache.GeocacheTrackHandler;
import app.image.MultiHandler;
import app.sensor3.AntPluginService;
import app.sensor3.ResultListener;
import app.sensor3.SessionFactory;

import java.math.BigDecimal;

public final class StateListener implements ResultListener {
    public final int mode;
    public final BikeChannel connection;

    public StateListener(BikeChannel connection, int n) {
        mode = n;
        this.connection = connection;
    }

    @Override
    public final void notifyResult(AntPluginService antPluginService, CloseReason event, ChannelState status) {
        int n2 = mode;
        BikeChannel connection3 = connection;
        switch (n2) {
            case 0: {
                GeocacheSearchHandler geocacheSearchHandler = (GeocacheSearchHandler) antPluginService;
                if (connection3.isAccessResultValid(geocacheSearchHandler, event, status)) {
                    // The listener slot is filled before event 301 is subscribed.
                    geocacheSearchHandler.listener301 = new ConnectionPair(connection3.currentOdometer, connection3);
                    geocacheSearchHandler.subscribeEvent(301);
                    connection3.attachListener(geocacheSearchHandler, connection3.extraValue);
                    // A combined sensor also needs its second channel opened
                    if (geocacheSearchHandler.combinedSensor) {
                        StateListener trackListener = new StateListener(connection3, 1);
                        MultiHandler multiHandler = new MultiHandler(2);
                        // The session is stored in task so BikeChannel.close2 can cancel it; its
                        // device number comes from the search handler's device info.
                        connection3.task = SessionFactory.createDeviceSession(false, AppContext.getApp(), geocacheSearchHandler.deviceInfo.deviceNumber, true, trackListener, multiHandler, new GeocacheTrackHandler(false));
                    }
                }
                return;
            }
            default: {
                GeocacheTrackHandler geocacheTrackHandler = (GeocacheTrackHandler) antPluginService;
                // Only ordinal 0 is acted on; every other close reason leaves the channel
                // unchanged.
                switch (event.ordinal()) {
                    default: {
                        break;
                    }
                    case 0: {
                        connection3.lastState = geocacheTrackHandler;
                        // Circumference is divided by 1000.0 before wrapping, so 2096 becomes
                        // 2.096; lastState is set first so close2 can reach this handler.
                        connection3.attachTimedListeners(geocacheTrackHandler, connection3.speedSpm, connection3.isVertical, new BigDecimal(connection3.controller.sensorInfo.getCircumference() / 1000.0));
                        break;
                    }
                }
            }
        }
    }
}

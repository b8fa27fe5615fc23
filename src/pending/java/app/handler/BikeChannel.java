/*
 * Connects an ANT bike sensor. createRequest opens the first session with a StateListener in mode
 * 0. On a valid access result, that listener subscribes the odometer reading. For a combined
 * sensor it also stores a second device session in task, whose mode-1 listener later stores the
 * track handler in lastState. close2 cancels that second session and closes the stored handler's
 * connection, then clears both fields.
 */
package app.handler;


import kotlin.text.StringsKt;
import app.common.AppContext;
import app.delegate.DelegatingCallback;
import app.geocache.GeocacheSearchHandler;
import app.geocache.GeocacheTrackHandler;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.sensor3.AntPluginService;
import app.sensor3.SessionController;
import app.sensor3.SessionFactory;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;

public final class BikeChannel extends AntSensorConnection {
    public     final GenericSensorValue currentOdometer = new GenericSensorValue(1, true);
    public     final GenericSensorValue speedSpm = new GenericSensorValue(3, 6);
    public     final GpsSensorValue isVertical = new GpsSensorValue(false);
    /**
     * Set only by a mode-1 StateListener when the event ordinal is 0; stays null otherwise.
     */
    public     GeocacheTrackHandler lastState;
    /**
     * Holds the second session opened for combined sensors, so close2 can cancel it.
     */
    public     SessionController task;

    public BikeChannel(SensorController controller)
    {
        super(SensorType2.ANT_BIKE, controller);
    }

    @Override
    public final SessionController createRequest() {
        var listener = new StateListener(this, 0);
        // An id that does not parse as an integer, such as "abc", yields null and so 0, taking the
        // dialog path just like a stored "0".
        Integer var = StringsKt.toIntOrNull(controller.sensorInfo.deviceId);
        int deviceNumber = var != null ? var.intValue() : 0;
        if (deviceNumber == 0) {
            // With no device number the session is built from the current activity by the dialog
            // factory; otherwise the parsed number goes straight to createDeviceSession.
            return SessionFactory.createDialogSession(true, AppContext.currentActivity, AppContext.getApp(), listener, new DelegatingCallback(this, 29), new GeocacheSearchHandler(true));
        }

        return SessionFactory.createDeviceSession(true, AppContext.getApp(), deviceNumber, true, listener, new DelegatingCallback(this, 29), new GeocacheSearchHandler(true));
    }

    @Override
    public final void close2() {
        // The superclass close runs first; the second session and track connection are then
        // released and both fields nulled, so a repeated close2 does nothing more to them.
        super.close2();
        // Locals are null-checked because task exists only for combined sensors and lastState only
        // after a mode-1 result with ordinal 0.
        var session = task;
        if (session != null) {
            session.cancel();
        }

        task = null;
        var state = lastState;
        if (state != null) {
            state.connection.close();
        }

        lastState = null;
    }

    @Override
    public final SensorValue[] createReadings() {
        // Order is odometer, speed, vertical, then the inherited extraValue.
        return new SensorValue[]{currentOdometer, speedSpm, isVertical, extraValue};
    }

    @Override
    public final boolean hasActiveReadings() {
        // Active when either the odometer or the speed reading is recent; isVertical and
        // extraValue are not consulted.
        return currentOdometer.isRecent() || speedSpm.isRecent();
    }

    @Override
    public final String getLibraryName() {
        return AntPluginService.libraryName;
    }

    @Override
    public final String getHelpUrl() {
        return AntPluginService.helpUrl;
    }

}

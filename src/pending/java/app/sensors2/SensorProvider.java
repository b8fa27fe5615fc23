/*
 * Contract for a sensor source: getSettings supplies the connect dialog setup, and open attaches a
 * SensorHandler to a controller and may throw WireException.
 */
package app.sensors2;

import app.wire.WireException;

import com.dradenia.android.sensors.SensorInfo;

import app.gps.SensorHandler;

import app.sensors3.SensorController;

import app.sensors.setup.ConnectSensorDialogSetup;

public interface SensorProvider {
    ConnectSensorDialogSetup getSettings();

    SensorHandler open(SensorController manager) throws WireException;

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void onSensorInfo(SensorInfo data) {
    }
}

/*
 * Bluetooth GNSS receiver that exposes altitude and speed readings held by its ListenerForwarder.
 * Incoming bytes go through a SocketReader of type 2, which hands each chunk as text to the
 * forwarder's NMEA handler; the getters and createReadings then read the resulting states back out
 * of that same forwarder.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.sensors.SensorStateHolder;
import app.sensors.usb.ListenerForwarder;
import app.sensors3.SensorController;

public final class GnssDevice extends BluetoothConnection implements LocationProvider {
    public final ListenerForwarder layers = new ListenerForwarder(this, 1);

    public GnssDevice(SensorController sensors) {
        super(sensors);
    }

    @Override
    public final ConnectedThread createManager(BluetoothSocket socket) {
        // Type 2 also gives the reader its 15000 ms idle timeout, because this constructor passes
        // a mask with bit 8 set.
        return new SocketReader(this, socket, 2);
    }

    @Override
    public final GpsSensorValue getSpeedState() {
        return (GpsSensorValue) layers.speedState;
    }

    @Override
    public final boolean isWriteSupported() {
        return true;
    }

    @Override
    public final TiltCompensationController getController() {
        return null;
    }

    @Override
    public final GpsSensorValue getAltitudeState() {
        return (GpsSensorValue) layers.altitudeState;
    }

    @Override
    public final SensorValue[] createReadings() {
        SensorStateHolder layers = this.layers;
        return new SensorValue[]{(GpsSensorValue) layers.altitudeState, (GpsSensorValue) layers.speedState};
    }
}

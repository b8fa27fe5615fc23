/*
 * Bluetooth sensor that also acts as a location provider, but without tilt compensation. A
 * ListenerForwarder bound to this object supplies the altitude and speed states, and a socket
 * reader in mode 7 handles each connection. The only reading shown is the threats value, and the
 * threats helper is created lazily on first use.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.database.DatabaseProvider;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.nmea3.NmeaMessageLogLoc3;
import app.nmea3.NmeaMessageLogTlt3;
import app.sensors.usb.ListenerForwarder;
import app.sensors3.SensorController;

import com.dradenia.gis.t4gis.R;

public final class AltThreatSensorSource extends BluetoothConnection implements LocationProvider {

    /**
     * Starts null, and this class never assigns it, nor nmeaInsParser.
     */
    public NmeaMessageLogLoc3 nmeaParser;

    public NmeaMessageLogTlt3 nmeaInsParser;

    /**
     * altitudeState and speedState are read from this forwarder and cast to GpsSensorValue, so
     * whatever it holds there must be of that type.
     */
    public final ListenerForwarder threatPair = new ListenerForwarder(this, 2);

    /** Same as {@link #threatPair}: the sensor states that SocketReader feeds before the threat parser. */
    public final ListenerForwarder sensorStates = threatPair;

    public final GpsSensorValue threatValue = new GpsSensorValue(R.string.sen_threats, null, 0L, false, 60, 14);

    public final kotlin.Lazy lazyThreats;

    public AltThreatSensorSource(SensorController callback) {
        super(callback);
        DatabaseProvider threatsFactory = new DatabaseProvider(this, 13);
        // The DatabaseProvider in mode 13 runs only when lazyThreats is first read, and its result
        // is kept after that.
        this.lazyThreats = kotlin.LazyKt.lazy(threatsFactory);
    }

    // LOCATION PROVIDER //

    @Override
    public final TiltCompensationController getController() {
        // Returning null gives this source no tilt compensation controller.
        return null;
    }

    @Override
    public final GpsSensorValue getAltitudeState() {
        return (GpsSensorValue) this.threatPair.altitudeState;
    }

    @Override
    public final GpsSensorValue getSpeedState() {
        return (GpsSensorValue) this.threatPair.speedState;
    }

    @Override
    public final boolean providesLocation() {
        return true;
    }

    @Override
    public final ConnectedThread createManager(BluetoothSocket socket) {
        return new SocketReader(this, socket, 7);
    }

    // SENSOR //

    @Override
    public final SensorValue[] createReadings() {
        // A new array is built on each call, but it always holds the same threatValue object.
        return new SensorValue[]{threatValue};
    }
}

/*
 * Bluetooth sensor that only reports threats: each connection is read by a SocketReader built
 * without a mode, the single reading is threatValue, and the threats helper is built lazily on
 * first access. Unlike AltThreatSensorSource, it does not implement LocationProvider.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.database.DatabaseProvider;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.sensors3.SensorController;

import com.dradenia.gis.t4gis.R;

public final class ThreatSensorSource extends BluetoothConnection {

    public final GpsSensorValue threatValue = new GpsSensorValue(R.string.sen_threats, null, 0L, false, 60, 13);

    public final kotlin.Lazy lazyThreats;

    // constructor //

    public ThreatSensorSource(SensorController callback) {
        super(callback);
        DatabaseProvider threatsFactory = new DatabaseProvider(this, 12);
        // DatabaseProvider mode 12 runs once, when lazyThreats is first read.
        this.lazyThreats = kotlin.LazyKt.lazy(threatsFactory);
    }

    @Override
    public final ConnectedThread createManager(BluetoothSocket socket) {
        return new SocketReader(this, socket);
    }

    // SENSOR //

    @Override
    public final SensorValue[] createReadings() {
        return new SensorValue[]{threatValue};
    }
}

package app.sensors;

import app.gnss4.NmeaMessageHandler;
import app.gps.GpsSensorValue;
import app.task3.TaskRunner;

import kotlin.Lazy;
import kotlin.LazyKt;

import locus.api.objects.extra.Location;

/**
 * Readings of a device that sends NMEA text: the last location and the satellites in view, filled
 * by an NMEA handler created on first use. Subclasses tell their device when new data arrived
 * ({@link #onFinish}) and adjust each new location ({@link #onLocation}).
 */
public abstract class SensorStateHolder {

    public final int kind;

    /** Last location read from the device. */
    public final GpsSensorValue altitudeState = new GpsSensorValue('\u0000', 6);

    /** Satellites in view reported by the device. */
    public final GpsSensorValue speedState = new GpsSensorValue('\u0000', 12);

    /** The same reading as {@link #altitudeState}, under the name the NMEA handler writes it by. */
    public final GpsSensorValue lastLocation = altitudeState;

    /** The same reading as {@link #speedState}, under the name the NMEA handler writes it by. */
    public final GpsSensorValue currentSatellites = speedState;

    /** Handler that parses the device's NMEA sentences into this holder's readings. */
    public final Lazy<NmeaMessageHandler> nmeaHandler = LazyKt.lazy(() -> (NmeaMessageHandler) new TaskRunner(this, 13).invoke());

    public SensorStateHolder(int kind) {
        this.kind = kind;
    }

    /** New data arrived: tell the device. */
    public abstract void onFinish();

    /** Adjust a new location before it is stored. */
    public abstract void onLocation(Location location);

    /** A new location was read; it is adjusted by {@link #onLocation} before the handler stores it. */
    public void onNewLocation(Location location) {
        onLocation(location);
    }

    /** The readings were updated: notify the device. */
    public void updateAndNotify() {
        onFinish();
    }

    public final GpsSensorValue getAltitudeParcelableState() {
        return altitudeState;
    }

    public final NmeaMessageHandler getMessageHandler() {
        return nmeaHandler.getValue();
    }
}

/*
 * Sensor state holder that forwards its finish and location callbacks to one SensorHandler, picked
 * at construction. The variant chooses which concrete handler type the target is cast to. Finish
 * calls that handler's onNewDataReceived2. A location is passed with the handler to
 * LocationProvider.applyAltitudeOffset. The variant and the target's real type must agree;
 * otherwise the cast throws ClassCastException on the first callback, not at construction.
 */
package app.sensors.usb;

import locus.api.objects.extra.Location;

import app.ble.profiles.GenericDataProfile;
import app.gnss.stonex.AltThreatSensorSource;
import app.gnss.stonex.GnssDevice;
import app.gnss4.LocationProvider;
import app.gps.SensorHandler;
import app.navigation2.ChannelHolder;
import app.sensors.SensorStateHolder;
import app.sensor4.NtripNetworkDevice;

public final class ListenerForwarder extends SensorStateHolder {
    public final int variant;
    /**
     * The handler every callback is forwarded to; its class must match the variant.
     */
    public final SensorHandler target;

    public ListenerForwarder(SensorHandler sensorHandler, int i) {
        // Every instance passes the same fixed value 4 to the parent, whatever the variant.
        super(4);
        this.variant = i;
        this.target = sensorHandler;
    }

    @Override // app.sensors.SensorStateHolder
    public final void onFinish() {
        int i = this.variant;
        SensorHandler sensorHandler = this.target;
        // 0 DualLayerUsbSensor, 1 GnssDevice, 2 AltThreatSensorSource, 3 GenericDataProfile; any
        // other value is treated as NtripNetworkDevice.
        switch (i) {
            case 0:
                ((DualLayerUsbSensor) sensorHandler).onNewDataReceived2();
                return;
            case 1:
                ((GnssDevice) sensorHandler).onNewDataReceived2();
                return;
            case 2:
                ((AltThreatSensorSource) sensorHandler).onNewDataReceived2();
                return;
            case 3:
                ((GenericDataProfile) sensorHandler).onNewDataReceived2();
                return;
            default:
                ((NtripNetworkDevice) sensorHandler).onNewDataReceived2();
                return;
        }
    }

    @Override // app.sensors.SensorStateHolder
    public final void onLocation(Location location) {
        int i = this.variant;
        SensorHandler sensorHandler = this.target;
        switch (i) {
            case 0:
                // Same variant-to-type mapping as onFinish, so one variant value serves both
                // callbacks.
                LocationProvider.applyAltitudeOffset((DualLayerUsbSensor) sensorHandler, location);
                return;
            case 1:
                LocationProvider.applyAltitudeOffset((GnssDevice) sensorHandler, location);
                return;
            case 2:
                LocationProvider.applyAltitudeOffset((AltThreatSensorSource) sensorHandler, location);
                return;
            case 3:
                LocationProvider.applyAltitudeOffset((GenericDataProfile) sensorHandler, location);
                return;
            default:
                LocationProvider.applyAltitudeOffset((NtripNetworkDevice) sensorHandler, location);
                return;
        }
    }
}

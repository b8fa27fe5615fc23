/*
 * USB serial sensor that reads NMEA text and exposes altitude and speed readings. It uses the base
 * class defaults for driver probing and port settings. Each received chunk goes through a
 * variant-1 UsbReadHandler, which trims it as UTF-8 text and passes it to the NMEA handler held by
 * the listeners holder. That holder also keeps the altitude and speed state that the getters and
 * createReadings return.
 */
package app.sensors.usb;

import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.navigation2.ChannelHolder;
import app.sensors.SensorStateHolder;
import app.sensors3.SensorController;

import usb.serial.UsbSerialReader;

public final class DualLayerUsbSensor extends UsbSensorBase implements LocationProvider {
    /**
     * Variant 0 sends the holder's finish callback to this sensor's onNewDataReceived2 and its
     * locations to LocationProvider.applyAltitudeOffset with this sensor.
     */
    public final ListenerForwarder listeners = new ListenerForwarder(this, 0);

    public DualLayerUsbSensor(SensorController controller) {
        super(controller);
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final UsbSerialReader createReader(UsbDeviceConnection conn, UsbSerialDriver driver, UsbSerialPort port) {
        conn.getClass();
        driver.getClass();
        port.getClass();
        return new UsbReadHandler(this, port, 1);
    }

    @Override
    public final GpsSensorValue getAltitudeState() {
        return (GpsSensorValue) this.listeners.altitudeState;
    }

    @Override
    public final TiltCompensationController getController() {
        // This sensor offers no tilt compensation controller.
        return null;
    }

    @Override
    public final GpsSensorValue getSpeedState() {
        return (GpsSensorValue) this.listeners.speedState;
    }

    @Override
    public final boolean isWriteSupported() {
        return true;
    }

    @Override
    public final SensorValue[] createReadings() {
        SensorStateHolder channelHolder = this.listeners;
        // Always two readings, altitude first and speed second, cast from the holder's state
        // fields.
        return new SensorValue[]{(GpsSensorValue) channelHolder.altitudeState, (GpsSensorValue) channelHolder.speedState};
    }

    /**
     * Nothing of its own to release; the base close2 already closes the port and connection.
     */
    @Override // app.sensors.usb.UsbSensorBase
    public final void releaseResources() {
    }
}

/*
 * USB serial sensor whose port settings and device filter come from a UsbDescriptor, with data
 * handled by an AdapterBridge2. Each serial getter returns the descriptor's value when it is set,
 * and otherwise the base sensor parameter or its default. Driver probing is limited to the
 * descriptor's one vendor/product pair. Starting the sensor first starts the adapter bridge and
 * hands it a SwitchLambda2 holding this sensor and the context. callSuperStartConnection exists so
 * that callback can run the inherited USB connection start. Received bytes reach the bridge
 * through a variant-0 UsbReadHandler, and releaseResources stops the bridge when the base class
 * closes.
 */
package app.sensors.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import app.adapter.AdapterBridge;
import app.adapter.AdapterBridge2;
import app.gis.GisUtils;
import app.gps.SensorValue;
import app.log.ResultInfo;
import app.sensors3.SensorController;
import app.state.AdapterDescriptor;
import app.state.UsbDescriptor;
import app.tasks.SuspendTask;
import app.tasks.SwitchLambda2;
import app.util3.AppHelpers;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import kotlin.Unit;

import usb.serial.UsbSerialReader;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConfigurableUsbSensor extends UsbSensorBase implements AdapterBridge {
    public final UsbDescriptor settings;
    public final AdapterBridge2 sensorHandler;

    public ConfigurableUsbSensor(SensorController controller, AdapterDescriptor adapterDescriptor, UsbDescriptor usbDescriptor) {
        super(controller);
        // Both descriptors must be non-null; getClass throws NullPointerException otherwise.
        adapterDescriptor.getClass();
        usbDescriptor.getClass();
        this.settings = usbDescriptor;
        // The bridge keeps a reference back to this sensor, which it is given as its
        // AdapterBridge.
        this.sensorHandler = new AdapterBridge2(adapterDescriptor, usbDescriptor, this);
    }

    @Override
    public final CoroutineScope getCoroutineScope() {
        return this.scope;
    }

    @Override
    public final String getAdapterName() {
        // The adapter is named by the sensor's configured device id.
        return controller.config.deviceId;
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final UsbSerialReader createReader(UsbDeviceConnection conn, UsbSerialDriver driver, UsbSerialPort port) {
        conn.getClass();
        driver.getClass();
        port.getClass();
        // Variant 0 routes each received chunk to sensorHandler.sendMessage with an empty name.
        return new UsbReadHandler(this, port, 0);
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final int getBaudRate() {
        // A null descriptor value means "not configured", so the inherited sensorInfo parameter,
        // or 4800 by default, is used instead.
        Integer baudRate = this.settings.getBaudRate();
        if (baudRate != null) {
            return baudRate.intValue();
        }
        return super.getBaudRate();
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final int getDataBits() {
        Integer num = this.settings.getDataBits();
        if (num != null) {
            return num.intValue();
        }
        return super.getDataBits();
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final int getParity() {
        Integer parity = this.settings.getParity();
        if (parity != null) {
            return parity.intValue();
        }
        return super.getParity();
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final int getStopBits() {
        Integer stopBits = this.settings.getStopBits();
        if (stopBits != null) {
            return stopBits.intValue();
        }
        return super.getStopBits();
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final UsbSerialDriver findDriver(UsbDevice device) {
        UsbDescriptor descriptor = this.settings;
        // The probe gets a one-element list holding the descriptor's vendor and product ids as a
        // pair.
        return AppHelpers.probeSerialDriver(device, GisUtils.singletonList(new Pair(descriptor.getVendorId(), descriptor.getProductId())));
    }

    @Override
    public final Object write3(String str, byte[] bArr, SuspendTask suspendTask) {
        // The name argument is ignored and the bytes go to writeData2. Its ResultInfo is not
        // handed back; a failed write shows only in the log written by writeData2.
        ResultInfo result = writeData2(bArr);
        if ((Object) result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final SensorValue[] createReadings() {
        // Readings are whatever the bridge exposes, not values held by this class.
        return this.sensorHandler.getSensors();
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final void startConnection(Context context) {
        // The bridge receives the application context, while the callback keeps the context the
        // caller passed.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.sensorHandler.start(applicationContext, new SwitchLambda2(24, this, context));
    }

    // Lets the start callback run the inherited connection start (this class overrides it).
    public static void callSuperStartConnection(ConfigurableUsbSensor sensor, Context context) {
        // Static bridge so code outside this class can reach the base startConnection, which this
        // class overrides.
        sensor.superStartConnection(context);
    }

    private void superStartConnection(Context context) {
        // Runs the UsbSensorBase device lookup, permission request and connect.
        super.startConnection(context);
    }

    @Override // app.sensors.usb.UsbSensorBase
    public final void releaseResources() {
        // Called from UsbSensorBase.close2 after the port and connection are closed.
        this.sensorHandler.stop();
    }
}

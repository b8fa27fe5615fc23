/*
 * Base class for sensors attached over USB serial. startConnection looks for the attached device
 * whose key equals the configured deviceId. It requests USB permission through a broadcast when
 * the permission is missing, and otherwise calls connect. connect probes a driver and opens the
 * device through one shared UsbManager. It then opens the driver's first port with settings from
 * overridable getters, lets the subclass create the reader, and calls setupEndpoints to start that
 * reader and report the device as connected. connection2, driver, port and ioThread hold this
 * state between those calls; close2 and cancelThreads2 tear it down.
 */
package app.sensors.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.SettingsSupplier;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import app.coroutines4.SuspendTask;
import app.dispatch.MapTaskCoroutine;
import app.gps.ConnectionState;
import app.gps.SensorHandler;
import app.install.DispatchingReceiver;
import app.log.ResultInfo;
import app.logging4.LogCategories;
import app.media.AppUtils;
import app.sensors3.SensorController;
import app.util.android.AndroidUtils;
import app.util3.AppHelpers;

import forms.FormScopes;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Lazy;

import usb.serial.UsbSerialReader;
import kotlin.LazyKt;

public abstract class UsbSensorBase extends SensorHandler {
    /**
     * Shared by all instances and created on first use from a SettingsSupplier.
     */
    public static final Lazy usbManager;
    /**
     * Set by connect and cleared by close2; a null value after connect means openDevice failed.
     */
    public UsbDeviceConnection connection2;
    public UsbSerialDriver driver;
    public UsbSerialPort port;
    /**
     * The active reader; writeData2 writes through its port, and cancelThreads2 marks it canceled
     * and clears it.
     */
    public UsbSerialReader ioThread;
    /**
     * Registered only while a USB permission request is pending; close2 unregisters it quietly, so
     * it is fine if it was never registered.
     */
    public final DispatchingReceiver permissionReceiver = new DispatchingReceiver(this, 1);

    static {
        SettingsSupplier supplier = new SettingsSupplier(23);
        usbManager = LazyKt.lazy(supplier);
    }

    public UsbSensorBase(SensorController controller) {
        super(controller);
    }

    @Override
    public final void close2() {
        UsbSerialPort port = this.port;
        // The port is closed only when it exists and is open. A close failure is rethrown
        // unchecked, so the rest of close2 is then skipped.
        if (port != null && port.isOpen()) {
            UsbSerialPort port3 = this.port;
            if (port3 != null) {
                try {
                    port3.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }
        // The connection is closed after the port that was opened on it; driver and port fields
        // are left set.
        UsbDeviceConnection connection = this.connection2;
        if (connection != null) {
            connection.close();
        }
        this.connection2 = null;
        // Subclass cleanup runs after the USB handles are closed, and then the reader is canceled.
        releaseResources();
        cancelThreads2();
        AppUtils.unregisterReceiverQuietly(this.permissionReceiver);
        super.close2();
    }

    // Rethrows a checked exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Rethrows the given throwable without wrapping it.
        throw (T) throwable;
    }

    public final void connect(UsbDevice device) {
        ILogger fallbackLogger = LoggerDefault.INSTANCE;
        try {
            LogCategory category = LogCategories.SENSORS_V2;
            // The parameters are parsed here only for the log message, and only when the category
            // allows this priority.
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = fallbackLogger;
                }
                String tag = Logger.buildTag(category, null);
                // The values come straight from sensorInfo with the same defaults as the getters.
                // A subclass that overrides the getters can therefore log values different from
                // those set on the port. The log order is baud, data bits, stop bits, parity.
                String baudRateValue = sensorInfo.getParameter("usbBaudRate");
                // A non-numeric value throws NumberFormatException, which the catch below turns
                // into a logged error and close2.
                int baudRate = baudRateValue != null ? Integer.parseInt(baudRateValue) : 4800;
                String dataBitsValue = sensorInfo.getParameter("usbDataBits");
                int dataBits = dataBitsValue != null ? Integer.parseInt(dataBitsValue) : 8;
                String stopBitsValue = sensorInfo.getParameter("usbStopBits");
                int stopBits = stopBitsValue != null ? Integer.parseInt(stopBitsValue) : 1;
                String parityValue = sensorInfo.getParameter("usbParity");
                logger.logInfo(tag, "connectToDevice(" + device + "), usb params: " + baudRate + ", " + dataBits + ", " + stopBits + ", " + (parityValue != null ? Integer.parseInt(parityValue) : 0), null);
            }
            ConnectionState connectionState = ConnectionState.CONNECTING;
            setState2(connectionState);
            UsbSerialDriver foundDriver = findDriver(device);
            this.driver = foundDriver;
            // With no driver found, the method returns without closing anything, and driver stays
            // null.
            if (foundDriver == null) {
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? fallbackLogger : logger).logWarning(Logger.buildTag(category, null), "connectToDevice(" + device + "), unable to detect device by the prober", null);
                }
                setState2(connectionState);
                return;
            }
            Lazy manager = usbManager;
            UsbManager usbManager2 = (UsbManager) manager.getValue();
            UsbSerialDriver usbSerialDriver = this.driver;
            usbSerialDriver.getClass();
            // UsbManager.openDevice returns null when the device cannot be opened, which is
            // handled just below.
            UsbDeviceConnection openDevice = usbManager2.openDevice(usbSerialDriver.getDevice());
            this.connection2 = openDevice;
            if (openDevice == null) {
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? fallbackLogger : logger).logWarning(Logger.buildTag(category, null), "connectToDevice(" + device + "), unable to connect to the device", null);
                }
                setState2(connectionState);
                return;
            }
            UsbSerialDriver usbSerialDriver2 = this.driver;
            usbSerialDriver2.getClass();
            // Only the first port is used; a driver with no ports throws here and ends in the
            // catch block.
            UsbSerialPort firstPort = usbSerialDriver2.getPorts().get(0);
            this.port = firstPort;
            firstPort.getClass();
            firstPort.open(this.connection2);
            UsbSerialPort port3 = this.port;
            port3.getClass();
            // Arguments follow UsbSerialPort.setParameters order: baud rate, data bits, stop bits,
            // parity.
            port3.setParameters(getBaudRate(), getDataBits(), getStopBits(), getParity());
            UsbDeviceConnection deviceConnection = this.connection2;
            deviceConnection.getClass();
            UsbSerialDriver usbSerialDriver3 = this.driver;
            usbSerialDriver3.getClass();
            UsbSerialPort port4 = this.port;
            port4.getClass();
            // The reader is created only after the port is open and configured. setupEndpoints
            // then starts it.
            this.ioThread = createReader(deviceConnection, usbSerialDriver3, port4);
            setupEndpoints();
        } catch (Exception e) {
            LogCategory category2 = LogCategories.SENSORS_V2;
            if (category2.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = fallbackLogger;
                }
                logger.logError(Logger.buildTag(category2, null), "connectToDevice(" + device + ")", e);
            }
            // Closing here also cancels a reader that may already have been created.
            close2();
        }
    }

    /**
     * Subclasses return the reader that will receive this port's data.
     */
    public abstract UsbSerialReader createReader(UsbDeviceConnection connection, UsbSerialDriver driver, UsbSerialPort port);

    /**
     * Synchronized on the sensor instance, so two calls cannot interleave their reader start and
     * connected report.
     */
    public final synchronized void setupEndpoints() throws IOException {
        LogCategory category = LogCategories.SENSORS_V2;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String tag = Logger.buildTag(category, null);
            StringBuilder sb = new StringBuilder("connected(), port: ");
            UsbSerialPort usbSerialPort = this.port;
            UsbEndpoint readEndpoint;
            String input;
            // Endpoint descriptions are logged only when the port and each endpoint exist;
            // otherwise "null" is printed.
            if (usbSerialPort != null && (readEndpoint = usbSerialPort.getReadEndpoint()) != null) {
                input = AppHelpers.describeEndpoint(readEndpoint);
            } else {
                input = null;
            }
            sb.append(usbSerialPort);
            sb.append(", input: ");
            sb.append(input);
            sb.append(", output: ");
            UsbSerialPort usbSerialPort2 = this.port;
            UsbEndpoint writeEndpoint;
            String output;
            if (usbSerialPort2 != null && (writeEndpoint = usbSerialPort2.getWriteEndpoint()) != null) {
                output = AppHelpers.describeEndpoint(writeEndpoint);
            } else {
                output = null;
            }
            sb.append(output);
            logger.logInfo(tag, sb.toString(), null);
        }
        UsbDeviceConnection deviceConnection = this.connection2;
        // Any missing handle throws IOException; when called from connect, that goes to its catch
        // and closes the sensor.
        if (deviceConnection == null || this.driver == null || this.port == null) {
            UsbSerialDriver usbSerialDriver = this.driver;
            UsbSerialPort usbSerialPort3 = this.port;
            throw new IOException("Problem with setup of correct sensor endpoints, connection: " + deviceConnection + ", driver: " + usbSerialDriver + ", port: " + usbSerialPort3);
        }
        UsbSerialReader usbSerialReader = this.ioThread;
        if (usbSerialReader != null) {
            // The canceled flag is cleared before launch, so a reader canceled earlier could run
            // again.
            usbSerialReader.canceled = false;
            // The reader's work is launched as a coroutine on the main scope.
            FormScopes.launchMain(new MapTaskCoroutine(12, usbSerialReader, null));
        }
        UsbSerialDriver usbSerialDriver2 = this.driver;
        usbSerialDriver2.getClass();
        String deviceName = usbSerialDriver2.getDevice().getDeviceName();
        UsbSerialDriver usbSerialDriver3 = this.driver;
        usbSerialDriver3.getClass();
        UsbDevice device = usbSerialDriver3.getDevice();
        device.getClass();
        // The reported key is the same deviceKey that startConnection matches against the
        // configured deviceId.
        onDeviceConnected2(deviceName, AppHelpers.deviceKey(device));
    }

    /**
     * Writes through the reader's port with a 5000 ms timeout. On success it returns
     * ResultInfo.success(). A write exception gives an error result with code -1 that carries the
     * exception. With no reader, it gives an error result with code -1 and a null throwable.
     */
    public final ResultInfo writeData2(byte[] data) {
        UsbSerialReader usbSerialReader = this.ioThread;
        if (usbSerialReader != null) {
            data.getClass();
            try {
                ((UsbSerialPort) usbSerialReader.port).write(data, 5000);
                return ResultInfo.success();
            } catch (Exception e) {
                LogCategory category = LogCategories.SENSORS_V2;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logError(Logger.buildTag(category, null), "writeData()", e);
                }
                ResultInfo result = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
                result.title = "";
                result.message = "";
                result.throwable = e;
                return result;
            }
        }
        ResultInfo result2 = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
        result2.title = "";
        result2.message = "";
        result2.throwable = null;
        return result2;
    }

    public int getBaudRate() {
        // An absent parameter gives 4800; "9600" gives 9600; a non-numeric value throws
        // NumberFormatException.
        String value = sensorInfo.getParameter("usbBaudRate");
        if (value != null) {
            return Integer.parseInt(value);
        }
        return 4800;
    }

    public int getDataBits() {
        String value = sensorInfo.getParameter("usbDataBits");
        if (value != null) {
            return Integer.parseInt(value);
        }
        // An absent usbDataBits parameter gives 8.
        return 8;
    }

    public int getParity() {
        String value = sensorInfo.getParameter("usbParity");
        if (value != null) {
            return Integer.parseInt(value);
        }
        // An absent usbParity parameter gives 0.
        return 0;
    }

    public int getStopBits() {
        String value = sensorInfo.getParameter("usbStopBits");
        if (value != null) {
            return Integer.parseInt(value);
        }
        // An absent usbStopBits parameter gives 1.
        return 1;
    }

    public UsbSerialDriver findDriver(UsbDevice device) {
        // The base probe gets no extra vendor/product pairs; subclasses can pass their own.
        return AppHelpers.probeSerialDriver(device, kotlin.collections.EmptyList.INSTANCE);
    }

    public ResultInfo write(byte[] data, SuspendTask suspendTask) {
        // The suspend task is not used; the write runs at once and its result is returned.
        return writeData2(data);
    }

    @Override // app.gps.SensorHandler
    public void startConnection(Context context) {
        Object found;
        // With an empty deviceId the method reports the sensor and returns before any USB lookup.
        if (sensorInfo.deviceId.length() == 0) {
            e80.c_2.e(sensorInfo, "Sensor without valid 'deviceId': ");
            return;
        }
        // Any previous reader is canceled before a new device search.
        cancelThreads2();
        Lazy manager = usbManager;
        Collection<UsbDevice> devices = ((UsbManager) manager.getValue()).getDeviceList().values();
        devices.getClass();
        Iterator<UsbDevice> it = devices.iterator();
        while (true) {
            if (it.hasNext()) {
                found = it.next();
                UsbDevice usbDevice = (UsbDevice) found;
                usbDevice.getClass();
                // The first attached device whose key equals the configured deviceId is used;
                // later matches are ignored.
                if (AppHelpers.deviceKey(usbDevice).equals(sensorInfo.deviceId)) {
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        UsbDevice device = (UsbDevice) found;
        // If no device matches, only a warning is logged; no state change or retry happens here.
        if (device == null) {
            LogCategory category = LogCategories.SENSORS_V2;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.buildTag(category, null), "open(" + context + "), unable to detect required device", null);
            }
        } else if (!((UsbManager) manager.getValue()).hasPermission(device)) {
            // The receiver is registered before the request is made, so it is listening when the
            // permission broadcast arrives.
            AppUtils.registerReceiverCompat(this.permissionReceiver, "com.dradenia.android.sensors.usb.USB_PERMISSION");
            PendingIntent broadcastPendingIntent = AndroidUtils.getBroadcastPendingIntent(new Intent("com.dradenia.android.sensors.usb.USB_PERMISSION"), null, 0, 7);
            ((UsbManager) manager.getValue()).requestPermission(device, broadcastPendingIntent);
        } else {
            connect(device);
        }
    }

    /**
     * Marks the current reader canceled and drops the reference. Until setupEndpoints installs and
     * starts a new reader, writeData2 returns an error result.
     */
    public final void cancelThreads2() {
        LogCategory category = LogCategories.SENSORS_V2;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), "cancelThreads()");
        }
        UsbSerialReader usbSerialReader = this.ioThread;
        if (usbSerialReader != null) {
            usbSerialReader.canceled = true;
        }
        this.ioThread = null;
    }

    /**
     * Called by close2 after the port and connection are closed and before the reader is canceled.
     */
    public abstract void releaseResources();
}

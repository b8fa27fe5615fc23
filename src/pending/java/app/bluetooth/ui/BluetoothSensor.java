/*
 * Abstract base for Bluetooth sensors that handles the connection steps common to every device and
 * leaves the device work to subclasses. startConnection first requires a non-empty deviceId. It
 * then registers the per-instance receiver for three adapter broadcasts. If Bluetooth permissions
 * are missing, it parks the sensor in LISTEN. Otherwise it resolves the remote device from the
 * default adapter, sets CONNECTING and passes the device to connectToDevice2. close reverses this:
 * the subclass's prepare, then receiver removal, then the superclass close.
 */
package app.bluetooth.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.common.DefaultProvider;
import app.gps.ConnectionState;
import app.gps.SensorHandler;
import app.install.DispatchingReceiver;
import app.logging4.LogCategories;
import app.media.AppUtils;
import app.sensors3.SensorController;
import app.util.AppUtilKt;
import app.util.android.AndroidUtils;
import android.bluetooth.BluetoothAdapter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import e80.c_2;

import java.util.Timer;

public abstract class BluetoothSensor extends SensorHandler {

    /**
     * Built lazily from DefaultProvider(22) on first access and shared by every instance, since it
     * is static.
     */
    public static final kotlin.Lazy DISPATCHER;
    /**
     * One receiver per sensor, bound to this instance; it is registered in startConnection and
     * removed in close.
     */
    public final DispatchingReceiver receiver;
    public Timer timer;

    static {
        DISPATCHER = kotlin.LazyKt.lazy(new DefaultProvider(22));
    }

    public BluetoothSensor(final SensorController controller) {
        super(controller);
        this.receiver = new DispatchingReceiver(this, 5);
    }

    public abstract void connectToDevice2(BluetoothDevice bluetoothDevice);

    public abstract void prepare();

    @Override
    public void startConnection(Context context) {
        // With an empty id the method hands the sensor info and message to c_2.e and returns
        // before registering anything or changing state.
        if (this.connection.sensorInfo.deviceId.length() == 0) {
            c_2.e(this.connection.sensorInfo, "Sensor without valid 'deviceId': ");
            return;
        }
        DispatchingReceiver receiver = this.receiver;
        // The receivers are registered before the permission check, so a sensor left in LISTEN
        // still gets adapter broadcasts.
        AppUtils.registerReceiverCompat(receiver, "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        AppUtils.registerReceiverCompat(receiver, "android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
        AppUtils.registerReceiverCompat(receiver, "android.bluetooth.adapter.action.STATE_CHANGED");
        if (! AppUtilKt.checkBluetoothPermissions(context)) {
            setState2(ConnectionState.LISTEN);
            return;
        }
        // The stored deviceId is used as the hardware address; Android's getRemoteDevice throws
        // IllegalArgumentException for a string that is not a valid address.
        BluetoothDevice bd = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.connection.sensorInfo.deviceId);

        LogCategory category = LogCategories.SENSORS;
        // The debug line is built only when the category's minimum priority is 3 or lower;
        // LoggerDefault is used when no logger is installed.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String tag = Logger.buildTag(category, (String) null);
            final String str = "connectToDevice(), device: " + bd;
            logger.logDebug(tag, str);
        }
        // CONNECTING is set before the subclass call, so anything connectToDevice2 reports comes
        // after this state.
        this.setState2(ConnectionState.CONNECTING);
        this.connectToDevice2(bd);
    }

    @Override
    public void close() {
        LogCategory category = LogCategories.SENSORS;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String tag = Logger.buildTag(category, (String) null);
            logger.logDebug(tag, "close()");
        }
        // prepare runs while the receiver is still registered and before the superclass close.
        this.prepare();
        AppUtils.unregisterReceiverQuietly(this.receiver);
        super.close();
    }
}

/*
 * Base for a Bluetooth sensor that talks over one RFCOMM link. connectToDevice2 cancels any
 * earlier attempt and starts a ConnectThread. When that thread connects, it stores a
 * ConnectedThread built by the subclass's createManager in manager. The write methods encode text
 * or take raw bytes, and all of them end in writeData4, which fails unless manager is set.
 * connectThread and manager are shared with the ConnectThread, and cancelThreads3, also used by
 * prepare, closes and clears both.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.bluetooth.ui.BluetoothSensor;
import app.coroutines4.SuspendTask;
import app.log.ResultInfo;
import app.logging4.LogCategories;
import app.sensors3.SensorController;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import nmea.NmeaUtils;

public abstract class BluetoothConnection extends BluetoothSensor {

    /**
     * The standard Serial Port Profile UUID; ConnectThread uses it to look up the service record
     * on the remote device.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * The pending connect attempt, or null. It is cleared by cancelThreads3, and by ConnectThread
     * itself once its socket has connected.
     */
    public ConnectThread connectThread;
    /**
     * The live connection worker; while it is null every write returns a failure result.
     */
    public ConnectedThread manager;

    public BluetoothConnection(SensorController sensor) {
        super(sensor);
    }

    /**
     * Appends CR LF, encodes as ASCII and sends through writeData4; for example "ABC" goes out as
     * 5 bytes.
     */
    public static ResultInfo writeString(BluetoothConnection bluetoothConnection, String string, kotlin.coroutines.Continuation continuation2) {
        Charset charset = NmeaUtils.ASCII_CHARSET;
        // getClass() acts as a null check, throwing NullPointerException before any encoding work.
        bluetoothConnection.getClass();
        String str = string + "\r\n";
        byte[] bytes = str.getBytes(charset);
        bytes.getClass();
        return bluetoothConnection.writeData4(bytes);
    }

    /**
     * Start the ConnectThread to initiate a connection to a remote device.
     *
     * @param device The BluetoothDevice to connect
     */
    @Override
    public final void connectToDevice2(BluetoothDevice device) {
        LogCategory category = LogCategories.BLUETOOTH;
        // The debug text is only built when the category's minimum priority is 3 or lower; the
        // error paths use 6 instead.
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? LoggerDefault.INSTANCE : current).logDebug(
                    Logger.buildTag(category, null),
                    "connectToDevice(" + device + ")");
        }

        // start the thread to connect with given device
        {
            // Any earlier attempt's socket is closed and the old manager dropped first, so two
            // connect threads never race to install a manager.
            cancelThreads3();
            ConnectThread ct = new ConnectThread(this, device);
            ct.start();
            connectThread = ct;
        }
    }

    @Override
    public void prepare() {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? LoggerDefault.INSTANCE : current).logDebug(
                    Logger.buildTag(category, null),
                    "disablePrivate()");
        }
        // Tears down both the pending connect and the live connection, leaving writes failing
        // until a new connect succeeds.
        cancelThreads3();
    }

    /**
     * Closing the connect thread's socket makes its blocking connect() throw, so that thread
     * leaves through its failure path. The manager is detached here but not closed directly.
     */
    public final void cancelThreads3() {
        ILogger logger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? logger : current).logDebug(
                    Logger.buildTag(category, null),
                    "cancelThreads()");
        }

        ConnectThread ct = connectThread;
        if (ct != null) {
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                (current == null ? logger : current).logDebug(
                        Logger.buildTag(category, null),
                        "ConnectThread(" + ct.device + "), close()");
            }
            try {
                // The socket is still null when the thread has not created it yet or creation
                // failed.
                BluetoothSocket s = ct.socket;
                if (s != null) {
                    s.close();
                }
            } catch (IOException e) {
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current != null ? current : logger).logError(
                            Logger.buildTag(category, null),
                            "close() of connect socket failed", e);
                }
            }
        }
        connectThread = null;

        ConnectedThread c = manager;
        if (c != null) {
            // Sets the manager's running flag to true, the opposite of the false value
            // ConnectThread gives it at launch, then drops the reference.
            c.running = true;
        }
        manager = null;
    }

    /**
     * Writes the whole array and flushes at once, so the bytes leave immediately instead of
     * waiting in the buffer.
     */
    public final ResultInfo writeData4(byte[] data) {
        ILogger logger = LoggerDefault.INSTANCE;
        ResultInfo res;

        ConnectedThread c = manager;
        if (c != null) {
            try {
                data.getClass();
                // The manager's outputStream must be a BufferedOutputStream; any other type throws
                // ClassCastException, which the catch turns into a failure result.
                BufferedOutputStream out = (BufferedOutputStream) c.outputStream;
                out.getClass();
                out.write(data);
                ((BufferedOutputStream) c.outputStream).flush();
                res = ResultInfo.success();
            } catch (Exception e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current == null ? logger : current).logError(
                            Logger.buildTag(category, null),
                            "writeData()", e);
                }
                // Failure result: code -1 tagged with the caller, empty title and message, and the
                // cause in throwable.
                res = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
                res.title = "";
                res.message = "";
                res.throwable = e;
            }
        } else {
            // we have no connection, fatal error
            res = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
            // The no-connection case also uses code -1, but its null throwable is what separates
            // it from a failed write.
            res.title = "";
            res.message = "";
            res.throwable = null;
        }

        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            ILogger target = current != null ? current : logger;
            int inputlen = data.length;
            // manager is read again for the log, so it may show a value another thread changed
            // after the write.
            c = manager;
            data.getClass();
            target.logDebug(
                    Logger.buildTag(category, null),
                    "writeData(" + inputlen + "b), manager: " +
                            c + ", msg: '" + new String(data, kotlin.text.Charsets.UTF_8) +
                            "', result: " + res);
        }
        return res;
    }

    /**
     * Called by ConnectThread after connect() succeeds, while it holds this object's monitor; the
     * returned thread's outputStream is what writeData4 writes to.
     */
    public abstract ConnectedThread createManager(BluetoothSocket socket);

    /** Same as {@link #onDeviceConnected2(String, String)}. */
    public final void onConnected(String name, String address) {
        // ConnectThread calls this only after storing the new manager, so writes from the callback
        // already reach the device.
        onDeviceConnected2(name, address);
    }

    /** Same as {@link #onNewDataReceived2()}. */
    public final void notifyUpdated() {
        onNewDataReceived2();
    }


    public final ResultInfo writeText(String  text, kotlin.coroutines.jvm.internal.SuspendLambda suspendLambda) {
        // The text goes through NmeaUtils.withChecksum and the result is sent as ASCII; unlike
        // writeString, no CR LF is added here.
        String corrected = NmeaUtils.withChecksum(text);
        byte[] finalData = corrected.getBytes(NmeaUtils.ASCII_CHARSET);
        finalData.getClass();
        return this.writeData4(finalData);
    }

    /**
     * Same as writeText(text, null), for callers that have no lambda to pass.
     */
    public final ResultInfo writeText(String text) {
        return writeText(text, null);
    }

    public ResultInfo write(byte[] data, SuspendTask task) {
        // The raw path adds no encoding, checksum or line ending, and returns writeData4's result
        // unchanged.
        return this.writeData4(data);
    }
}

/*
 * Background thread that opens an RFCOMM socket to one device, blocks until it connects, then
 * hands the link to its owning BluetoothConnection. createSocket tries four ways in turn (a secure
 * SPP record, reflective createRfcommSocket on channel 1, an insecure SPP record, and reflective
 * createInsecureRfcommSocket on channel 1) and keeps the first non-null socket. run cancels
 * discovery and connects. On failure it closes the socket and resets the sensor state. On success
 * it clears the owner's connectThread, cancels old threads, launches a manager from createManager,
 * stores it, and reports the connection. The socket field is shared with the owner's
 * cancelThreads3, which closes it from another thread to abort.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.bluetooth.ui.BluetoothSensor;
import app.logging4.LogCategories;
import app.util.android.AndroidUtils;
import android.bluetooth.BluetoothAdapter;
import app.background.BackgroundJob;
import forms.FormScopes;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Thread that opens a socket to a Bluetooth device and connects to it.
 */
public final class ConnectThread extends Thread {

    public final BluetoothDevice device;
    /**
     * Null until createSocket returns, and it stays null if every attempt fails.
     */
    public BluetoothSocket socket;
    public final BluetoothConnection owner;
    public ConnectThread(BluetoothConnection gc, BluetoothDevice targetDevice) {
        super();
        this.owner = gc;
        device = targetDevice;
        // The thread name embeds the device name; a null name yields
        // "Bt3Sensor-ConnectThread-null".
        setName("Bt3Sensor-ConnectThread-" + device.getName());
    }

    public final BluetoothSocket createSocket() {
        ILogger logger = LoggerDefault.INSTANCE;
        UUID sppUuid = BluetoothConnection.sppUuid;
        // Each fallback below runs only while res is still null, so the first method that yields a
        // socket wins.
        BluetoothSocket res = null;
        // secure service socket on device, using SPP (0x1101 port)
        try {
            // An IOException here leaves res null and passes control to the fallbacks.
            res = device.createRfcommSocketToServiceRecord(sppUuid);
            LogCategory category = LogCategories.BLUETOOTH;
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                (current == null ? logger : current).logDebug(
                        Logger.buildTag(category, null),
                        "getSocket(), v1: " + res);
            }
        } catch (IOException e) {
            LogCategory category = LogCategories.BLUETOOTH;
            if (category.minPriority.value <= 6) {
                ILogger current = Logger.logger;
                (current == null ? logger : current).logError(
                        Logger.buildTag(category, null),
                        "Unable to get insecure connect." ,e);
            }
        }

        // reflection, using 1 port
        if (res == null) {
            try {
                // Reflective lookup of createRfcommSocket(int), which is not part of the public
                // BluetoothDevice API.
                Method method = device.getClass().getMethod(
                        "createRfcommSocket", new Class[]{int.class});
                Object invokeRes = method.invoke(device, 1);
                // A null result throws NullPointerException here, which the catch-all treats like
                // any other failure of this attempt.
                invokeRes.getClass();
                res = (BluetoothSocket) invokeRes;
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current == null ? logger : current).logDebug(
                            Logger.buildTag(category, null),
                            "getSocket(), v2: " + res);
                }
            } catch (Exception e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current == null ? logger : current).logError(
                            Logger.buildTag(category, null),
                            "getSocket(), createRfcommSocket", e
                    );
                }
            }
        }

        // insecure service socket on device, using SPP (0x1101 port)
        if (res == null) {
            try {
                // The insecure variant, which Android allows without an authenticated link key.
                res = device.createInsecureRfcommSocketToServiceRecord(sppUuid);
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current == null ? logger : current).logDebug(
                            Logger.buildTag(category, null),
                            "getSocket(), v3: " + res);
                }
            } catch (IOException e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current == null ? logger : current).logError(
                            Logger.buildTag(category, null),
                            "Unable to get insecure connect.",
                            e
                    );
                }
            }
        }

        // insecure reflection, using 1 port
        if (res == null) {
            try {
                Method method = device.getClass().getMethod(
                        "createInsecureRfcommSocket", new Class[]{int.class});
                // setAccessible is called before invoke so that a non-public method can still be
                // called.
                method.setAccessible(true);

                Object invokeRes = method.invoke(device, 1);
                invokeRes.getClass();
                res = (BluetoothSocket) invokeRes;
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current == null ? logger : current).logDebug(
                            Logger.buildTag(category, null),
                            "getSocket(), v4: " + res);
                }
            } catch (SecurityException e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current != null ? current : logger).logError(
                            Logger.buildTag(category, null),
                            "Unable to get insecure connect.",
                            e
                    );
                }
            } catch (NoSuchMethodException e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current != null ? current : logger).logError(
                            Logger.buildTag(category, null),
                            "Unable to get insecure connect.",
                            e
                    );
                }
            } catch (IllegalArgumentException e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current != null ? current : logger).logError(
                            Logger.buildTag(category, null),
                            "Unable to get insecure connect.",
                            e
                    );
                }
            } catch (IllegalAccessException e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current != null ? current : logger).logError(
                            Logger.buildTag(category, null),
                            "Unable to get insecure connect.",
                            e
                    );
                }
            } catch (InvocationTargetException e) {
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    (current != null ? current : logger).logError(
                            Logger.buildTag(category, null),
                            "Unable to get insecure connect.",
                            e
                    );
                }
            }
        }

        // Null when all four attempts failed; run handles that through its connect failure path.
        return res;
    }

    @Override
    public final void run() {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? LoggerDefault.INSTANCE : current).logDebug(
                    Logger.buildTag(category, null),
                    "ConnectThread(" + device + "), run()");
        }

        // ensure device is not in search mode
        kotlin.Lazy dispatcher = BluetoothSensor.DISPATCHER;
        // An ongoing discovery slows RFCOMM connects, so it is cancelled before connecting.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

        // start connection to provided device
        try {
            // keeps the checked catch below valid
            if (false) {
                throw (IOException) null;
            }
            socket = this.createSocket();
        } catch (IOException e) {
            LogCategory general = LogCategories.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger current = Logger.logger;
                (current == null ? LoggerDefault.INSTANCE : current).logError(
                        Logger.buildTag(category, null),
                        "ConnectThread(" + device + "), " +
                                "get socket failed", e);
            }
            socket = null;
        }

        // cache socket (can be NULL)
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? LoggerDefault.INSTANCE : current).logDebug(
                    Logger.buildTag(category, null),
                    "ConnectThread(" + device + "), " +
                            "socket: " + socket);
        }

        try {
            // A null socket throws NullPointerException here, so creation failures share the
            // connect-failure path below.
            socket.getClass();
            /* This is a blocking call and will only return on a
             * successful connection or an exception
             */
            socket.connect();
        } catch (Exception e2) {
            // Every failure ends here: a null socket, a refused connect, or a close from
            // cancelThreads3. The socket is closed quietly and the sensor state is reset before
            // the thread exits.
            if (category.minPriority.value <= 6) {
                ILogger current = Logger.logger;
                (current == null ? LoggerDefault.INSTANCE : current).logError(
                        Logger.buildTag(category, null),
                        "unable to connect(), socket: " + socket, e2);
            }

            // close the socket
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e3) {
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current == null ? LoggerDefault.INSTANCE : current).debug(
                            Logger.buildTag(category, null),
                            "unable to close() socket during connection failure",
                            e3
                    );
                }
            }

            // restore state
            owner.sensor.getState().reset();
            return;
        }

        // reset the ConnectThread because we're done
        BluetoothConnection con = owner;
        // connectThread must be null before the cancelThreads3 call below; otherwise that call
        // would close this thread's freshly connected socket.
        synchronized (con.controller.sensorInfo) {
            con.connectThread = null;
        }
        BluetoothConnection gc2 = owner;
        BluetoothSocket s = socket;
        BluetoothDevice connectedDevice = device;
        // The handover happens under the owner's monitor, so the manager is created, launched and
        // stored as one step.
        synchronized (gc2) {
            s.getClass();
            connectedDevice.getClass();
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                (current == null ? LoggerDefault.INSTANCE : current).logDebug(
                        Logger.buildTag(category, null),
                        "connected(" + s + ", " + connectedDevice + ")");
            }

            // cancel any thread(s) currently running
            gc2.cancelThreads3();

            // The subclass builds the manager over the connected socket. Its running flag is set
            // false, and it is launched as a BackgroundJob with argument 3 through
            // FormScopes.launchMain.
            ConnectedThread mn = gc2.createManager(s);
            mn.running = false;
            FormScopes.launchMain(new BackgroundJob(3, mn, null));

            // The manager is stored only after launch; from here on writeData4 can reach the
            // device.
            gc2.manager = mn;

            String name = connectedDevice.getName();
            String addr = connectedDevice.getAddress();
            addr.getClass();

            // The callback runs while the owner's monitor is still held, so other threads that
            // synchronize on the owner wait until it returns.
            gc2.onConnected(name, addr);
        }
    }
}

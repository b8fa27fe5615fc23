/*
 * Runs GATT operations one at a time and forwards Bluetooth callbacks to a BleActionHandler.
 * enqueue appends actions to a FIFO queue and drainQueue runs them in order. An action that
 * returns false stays in currentAction until its read, write or descriptor-write callback clears
 * it and drains again. After service discovery, read and notification actions are queued for the
 * required characteristics. A disconnect or status 133 closes the connection.
 */
package bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import text.HexFormatter;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;

import app.logging4.LogCategories;

import app.bluetooth.BleActionHandler;

import app.background.BackgroundJob;

import forms.FormScopes;

import kotlin.collections.ArraysKt;
import app.collections2.CollectionUtils;
import java.util.Collections;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Connection callback listener.
 *
 */
public final class GattCallback extends BluetoothGattCallback {

    /**
     * Handler that supplies the active BluetoothGatt and receives data, device info and queued
     * actions.
     */
    public final BleActionHandler connection;
    /**
     * FIFO of actions not yet started; every access is synchronised on the list itself because
     * Bluetooth callbacks and callers run on different threads.
     */
    public final ArrayList<GattAction> pendingActions;
    /**
     * Action waiting for its completion callback, or null when the queue may advance; volatile so
     * callback threads see it.
     */
    public volatile GattAction currentAction;

    /**
     * Constructor.
     *
     * @param connection Bluetooth connection interface
     */
    public GattCallback(BleActionHandler connection) {
        this.connection = connection;
        this.pendingActions = new ArrayList<>();
    }

    /**
     * Add collection of GATT actions to internal queue. Each action is executed until finished or failed.
     *
     * @param actions collection of actions to execute
     */
    public final void enqueue(GattAction... actions) {
        // Only the list update is locked; drainQueue is called outside the lock and takes it again
        // for each removal.
        synchronized (pendingActions) {
            Collections.addAll(this.pendingActions, actions);
        }
        // Starts the new actions at once if nothing is running, otherwise they wait for the
        // running action's callback.
        drainQueue(connection.getGatt());
    }

    /**
     * Cancels the queue: the waiting actions are dropped and the running one is no longer waited
     * for, so the next enqueue starts at once.
     */
    public final void cancel() {
        synchronized (pendingActions) {
            pendingActions.clear();
        }
        // Clearing currentAction makes the next drainQueue start a new action without waiting for
        // the dropped one's callback.
        currentAction = null;
    }

    /**
     * Runs queued actions until one reports it is still in progress. For example, with queue [A,
     * B, C], if A returns true and B returns false, then A is cleared, B stays current and the
     * loop stops, and C waits until B's callback drains again.
     */
    public final void drainQueue(BluetoothGatt gatt) {
        // execute first action if there is available
        if (currentAction == null) {
            while (true) {
                GattAction action;
                synchronized (pendingActions) {
                    if (pendingActions.isEmpty()) {
                        action = null;
                    } else {
                        // Removes from the front so actions run in the order they were enqueued.
                        action = pendingActions.remove(0);
                    }
                }

                if (action == null) break;

                // Set before execute4 so a drainQueue call during execution sees the queue as
                // busy.
                currentAction = action;
                boolean done = action.execute4(gatt);
                if (done) {
                    // A finished action is cleared and the loop takes the next one in the same
                    // call.
                    currentAction = null;
                } else {
                    break;
                }
            }
        } else {
            // While another action is running nothing is started here; the new actions stay queued
            // and are only logged.
            LogCategory category = LogCategories.BLUETOOTH;
            // Debug output is produced only when the category's minimum priority value is 3 or
            // lower.
            if (category.minPriority.value <= 3) {
                ILogger custom = Logger.logger;
                ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                logger.logDebug(Logger.buildTag(category, null),
                        "execute(" + gatt + "), add to queue, other action '" + currentAction + "' in progress");
            }
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null),
                    "onConnectionStateChange(" + gatt + ", " + status + ", " + newState + ")");
        }

        // Status 133 closes the connection and returns before the state switch, so the pending
        // queue is not cleared on this path.
        if (status == 133) {
            // BLUETOOTH ERROR 133
            connection.close2();
            return;
        }

        switch (newState) {
            case BluetoothProfile.STATE_DISCONNECTED:
                // On disconnect the connection is closed and waiting actions are dropped;
                // currentAction is not reset here.
                connection.close2();
                synchronized (pendingActions) {
                    pendingActions.clear();
                }
                break;
            case BluetoothProfile.STATE_CONNECTED:
                // On connect, further work on this gatt is handed to a BackgroundJob launched on
                // the IO scope.
                FormScopes.launchIO(new BackgroundJob(10, gatt, null));
                break;
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null),
                    "onServicesDiscovered(" + gatt.getDevice() + ", " + status + ")");
        }

        // Characteristics are set up before device name and address are reported to the
        // connection.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // setup services
            connectToServices(connection.getGatt());

            // update device info
            connection.onDeviceConnected2(
                    gatt.getDevice().getName(),
                    gatt.getDevice().getAddress());

        } else {
            // Failed discovery is only logged as a warning, at priority value 5 or lower, and no
            // actions are queued.
            if (category.minPriority.value <= 5) {
                ILogger custom = Logger.logger;
                ILogger logger = custom != null ? custom : LoggerDefault.INSTANCE;
                logger.logWarning(Logger.buildTag(category, null), "onServicesDiscovered received: " + status, null);
            }
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, int status) {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null), "onCharacteristicRead(" + gatt + ", "
                            + GattUuids.describeCharacteristic(characteristic) + ", "
                            + HexExtensionsKt.toHexString(data, HexFormat.Companion.getDefault()) + ", " + status + ")");
        }

        // Data is forwarded only on success, but the action is released either way so a failed
        // read does not stall the queue.
        if ((status == BluetoothGatt.GATT_SUCCESS)) {
            connection.handleData2(characteristic, data);
        }

        currentAction = null;
        drainQueue(gatt);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null), "onCharacteristicWrite(" + gatt + ", "
                    + GattUuids.describeCharacteristic(characteristic) + ", " + status + ")");
        }

        // The superclass runs first; the queue then advances whatever the status.
        super.onCharacteristicWrite(gatt, characteristic, status);

        currentAction = null;
        drainQueue(gatt);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null), "onCharacteristicChanged(" + gatt + ", "
                    + GattUuids.describeCharacteristic(characteristic) + ", " + HexExtensionsKt.toHexString(data, HexFormat.Companion.getDefault()) + ")");
        }

        // Notifications are not answers to a queued action, so the queue state is left as it is.
        connection.handleData2(characteristic, data);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null), "onDescriptorWrite(" + gatt + ", " + descriptor.getUuid() + ", " + status + "), " +
                    "for characteristics: " + GattUuids.describeCharacteristic(descriptor.getCharacteristic()));
        }

        super.onDescriptorWrite(gatt, descriptor, status);

        // Completing a descriptor write, such as enabling notifications, lets the next queued
        // action run.
        currentAction = null;
        drainQueue(gatt);
    }

    /**
     * Queues read and notification actions for the handler's required characteristics, plus device
     * name and battery level, across all discovered services.
     */
    private void connectToServices(BluetoothGatt gatt) {
        List<BluetoothGattService> services = gatt.getServices();
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            logger.logDebug(Logger.buildTag(category, null),
                    "connectToServices(), services: " + (services == null ? null : services.size()));
        }

        if (services != null && !services.isEmpty()) {
            // set UUIDs
            List<CharacteristicUuid> requiredUuids = ArraysKt.toMutableList(connection.getRequiredCharacteristics());
            // These two are always added, so uuids is never empty and only listed characteristics
            // pass the filter below.
            requiredUuids.add(CharacteristicUuid.DEVICE_NAME);
            requiredUuids.add(CharacteristicUuid.BATTERY_LEVEL);

            // Capacity matches the required list's size; UUIDs are collected so characteristics
            // can be matched by value.
            List<UUID> uuids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requiredUuids, 10));
            for (CharacteristicUuid required : requiredUuids) {
                uuids.add(required.uuid);
            }

            // detect required characteristics
            for (BluetoothGattService service : services) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

                if (category.minPriority.value <= 3) {
                    ILogger custom = Logger.logger;
                    ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                    // Logs the known service name when the UUID matches a ServiceUuid, otherwise
                    // the raw UUID.
                    Object key = GattUuids.findByUuid(service.getUuid());
                    if (key == null) {
                        key = service.getUuid();
                    }
                    logger.logDebug(Logger.buildTag(category, null),
                            "  service: " + key + ", characteristics: " + characteristics.size());
                }

                // iterate over all characteristics
                for (BluetoothGattCharacteristic c : characteristics) {
                    if (category.minPriority.value <= 3) {
                        ILogger custom = Logger.logger;
                        ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                        logger.logDebug(Logger.buildTag(category, null), "    characteristic: " + GattUuids.describeCharacteristic(c) + ", " +
                                "required: " + uuids.contains(c.getUuid()));
                    }

                    // Characteristics whose UUID is not in the required set are skipped before
                    // their properties are read.
                    if (!uuids.isEmpty() && !uuids.contains(c.getUuid())) continue;

                    // print characteristic details
                    int properties = c.getProperties();
                    if (category.minPriority.value <= 3) {
                        ILogger custom = Logger.logger;
                        ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                        logger.logDebug(Logger.buildTag(category, null),
                                "      read: " + ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) + ", " +
                                "write: " + ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) + ", " +
                                "notify: " + ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) + ", " +
                                "indicate: " + ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0));
                    }

                    // add action for readable characteristic
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                        // A readable characteristic gets a read action; if it also supports
                        // notify, the read is queued before the notification action.
                        connection.addActionReadCharacteristic(0, c);
                    }

                    // add action for notify supported characteristic
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        // Only PROPERTY_NOTIFY is checked here; a characteristic that supports
                        // only indicate gets no action.
                        connection.addActionSetNotification(c);
                    }
                }
            }

            connection.setGatt(connection.getGatt());

            if (category.minPriority.value <= 3) {
                ILogger custom = Logger.logger;
                ILogger logger = custom != null ? custom : LoggerDefault.INSTANCE;
                logger.logDebug(Logger.buildTag(category, null), " services iteration done");
            }
        } else {
            // Reached when getServices returns null or an empty list; nothing is queued.
            if (category.minPriority.value <= 5) {
                ILogger custom = Logger.logger;
                ILogger logger = custom != null ? custom : LoggerDefault.INSTANCE;
                logger.logWarning(Logger.buildTag(category, null), "connectToServices(), no available services", null);
            }
        }
    }

    /**
     * Routes through the three-argument variant so logging and data handling stay in one place.
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // older API variant, forward with the characteristic's current value
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    /**
     * The delegated variant also releases currentAction and drains the queue, so older platforms
     * advance the same way.
     */
    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // older API variant, forward with the characteristic's current value
        onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
    }
}

/*
 * Drives a generic Bluetooth LE sensor described by a Bluetooth4Descriptor, matching its declared
 * characteristics against those the device actually offers. The constructor records the declared
 * UUIDs. setGatt then walks the discovered services and, for each matching characteristic, queues
 * a notification subscription, queues an immediate read, or stores it as a write target, depending
 * on the declared mode. Incoming values for declared UUIDs are passed to the AdapterBridge2 in
 * operations, and writes requested through writeData3 are queued only for stored write targets.
 * UUIDs are compared as lowercase strings throughout.
 */
package app.bluetooth;

import app.adapter.AdapterBridge;
import app.adapter.AdapterBridge2;

import app.state.AdapterDescriptor;
import app.state.Bluetooth4Descriptor;
import app.state.CharacteristicDescriptor;

import app.sensors3.SensorController;

import app.gps.SensorValue;

import app.compass2.ActionDispatcher;

import app.errors.ErrorReporter;

import app.logging4.LogCategories;

import app.tasks.SuspendTask;

import bluetooth.gatt.CharacteristicUuid;
import bluetooth.gatt.GattUuids;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class Bt4SensorAdapter extends BleActionHandler implements AdapterBridge {
    /**
     * Write targets found by the latest setGatt, keyed by lowercase UUID string; being a
     * ConcurrentHashMap, writeData3 lookups need no external locking against setGatt's clear and
     * puts.
     */
    public final ConcurrentHashMap<String, BluetoothGattCharacteristic> characteristicsByUuid;
    public final AdapterBridge2 operations;
    public final Bluetooth4Descriptor sensorConfig;
    /**
     * Lowercased UUIDs of every declared characteristic whatever its mode, so write targets also
     * pass the handleCharacteristic check; duplicate UUIDs collapse into one entry.
     */
    public final Set<String> supportedUuids;

    public Bt4SensorAdapter(SensorController sensorController, AdapterDescriptor adapterDescriptor, Bluetooth4Descriptor sensorConfig) {
        super(sensorController);
        this.sensorConfig = sensorConfig;
        this.operations = new AdapterBridge2(adapterDescriptor, sensorConfig, this);
        List<CharacteristicDescriptor> list = (List<CharacteristicDescriptor>) (List) sensorConfig.getCharacteristics();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Locale.ROOT avoids locale-specific case rules, such as the Turkish dotted i, that
            // could make the same UUID compare unequal.
            String lowerCase = ((CharacteristicDescriptor) it.next()).uuid.toLowerCase(Locale.ROOT);
            arrayList.add(lowerCase);
        }
        this.supportedUuids = CollectionsKt.toSet(arrayList);
        this.characteristicsByUuid = new ConcurrentHashMap<>();
    }

    // Lets the start callback run the inherited connection start.
    public static void callSuperStartConnection(Bt4SensorAdapter adapter, Context context) {
        adapter.superStartConnection(context);
    }

    /**
     * Uses whatever gatt.getServices returns, so services must already be discovered or nothing
     * matches; a null service or characteristic list counts as empty.
     */
    @Override
    public void setGatt(BluetoothGatt gatt) {
        List emptyList = CollectionsKt.emptyList();
        // Clearing first drops write targets from an earlier connection, so only characteristics
        // of this GATT can be written.
        this.characteristicsByUuid.clear();
        List<CharacteristicDescriptor> list = (List<CharacteristicDescriptor>) (List) this.sensorConfig.getCharacteristics();
        // The map is presized from the descriptor count but never below 16; if two descriptors
        // share a UUID, the later one wins.
        int iG0 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
        if (iG0 < 16) {
            iG0 = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(iG0);
        for (CharacteristicDescriptor characteristicDescriptor : list) {
            String lowerCase = characteristicDescriptor.uuid.toLowerCase(Locale.ROOT);
            linkedHashMap.put(lowerCase, characteristicDescriptor);
        }
        List<BluetoothGattService> services = gatt.getServices();
        if (services == null) {
            services = emptyList;
        }
        for (BluetoothGattService bluetoothGattService : services) {
            List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
            if (characteristics == null) {
                characteristics = emptyList;
            }
            for (BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristics) {
                String lowerCase2 = bluetoothGattCharacteristic.getUuid().toString();
                String lowerCase3 = lowerCase2.toLowerCase(Locale.ROOT);
                // Discovered characteristics that have no declared descriptor are ignored.
                CharacteristicDescriptor characteristicDescriptor2 = (CharacteristicDescriptor) linkedHashMap.get(lowerCase3);
                if (characteristicDescriptor2 != null) {
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.getValue() <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logDebug(Logger.buildTag(category, null), "Bt4SensorAdapter subscribing characteristic " + bluetoothGattCharacteristic.getUuid() + " mode=" + characteristicDescriptor2.mode);
                    }
                    // The declared mode's ordinal picks the action; only ordinal 2 fills
                    // characteristicsByUuid, and that is what makes writeData3 accept a UUID.
                    int iOrdinal = characteristicDescriptor2.mode.ordinal();
                    if (iOrdinal == 0) {
                        addActionSetNotification(bluetoothGattCharacteristic);
                    } else if (iOrdinal == 1) {
                        addActionReadCharacteristic(0L, bluetoothGattCharacteristic);
                    } else {
                        // Any other mode reports an error and returns at once, so no
                        // characteristic after this one, in this service or later services, is set
                        // up.
                        if (iOrdinal != 2) {
                            ErrorReporter.report();
                            return;
                        }
                        ConcurrentHashMap<String, BluetoothGattCharacteristic> concurrentHashMap = this.characteristicsByUuid;
                        String lowerCase4 = bluetoothGattCharacteristic.getUuid().toString();
                        String lowerCase5 = lowerCase4.toLowerCase(Locale.ROOT);
                        concurrentHashMap.put(lowerCase5, bluetoothGattCharacteristic);
                    }
                }
            }
        }
    }

    /**
     * No fixed characteristics are required; matching is driven by the descriptor list in setGatt
     * instead.
     */
    @Override
    public CharacteristicUuid[] getRequiredCharacteristics() {
        return new CharacteristicUuid[0];
    }

    @Override
    public SensorValue[] createServices() {
        return this.operations.getSensors();
    }

    /**
     * Returns false for UUIDs not declared in the configuration, leaving the value unhandled here;
     * for declared UUIDs the raw bytes go to operations, keyed by lowercase UUID.
     */
    @Override
    public boolean handleCharacteristic(BluetoothGattCharacteristic gattCharacteristic, byte[] data) {
        String lowerCase = gattCharacteristic.getUuid().toString();
        String lowerCase2 = lowerCase.toLowerCase(Locale.ROOT);
        if (!this.supportedUuids.contains(lowerCase2)) {
            return false;
        }
        this.operations.sendMessage(lowerCase2, data);
        return true;
    }

    @Override
    public CoroutineScope getCoroutineScope() {
        return getScope();
    }

    /**
     * Always returns Unit: an unknown target and a failure while queuing the write are both only
     * logged as warnings and never reported to the caller. For example, an uppercase UUID that
     * normalizeUuid cannot handle is lowercased and still matches a stored target.
     */
    @Override
    public Object writeData3(String str, byte[] bArr, SuspendTask suspendTask) {
        LoggerDefault loggerDefault = LoggerDefault.INSTANCE;
        Unit voidValue = Unit.INSTANCE;
        ConcurrentHashMap<String, BluetoothGattCharacteristic> concurrentHashMap = this.characteristicsByUuid;
        // The fallback lowercasing matches the keys that setGatt builds from getUuid().toString().
        String strNormalizeUuid = GattUuids.normalizeUuid(str);
        if (strNormalizeUuid == null) {
            strNormalizeUuid = str.toLowerCase(Locale.ROOT);
        }
        BluetoothGattCharacteristic bluetoothGattCharacteristic = concurrentHashMap.get(strNormalizeUuid);
        if (bluetoothGattCharacteristic == null) {
            LogCategory category = LogCategories.BLUETOOTH;
            if (category.minPriority.getValue() <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = loggerDefault;
                }
                StringBuilder sbP = new StringBuilder("Bt4SensorAdapter write-back to '");
                sbP.append(str);
                sbP.append("' ignored — no declared WRITE characteristic with that UUID is connected");
                logger.logWarning(Logger.buildTag(category, null), sbP.toString(), null);
            }
            return voidValue;
        }
        Object result;
        try {
            // The value is wrapped in a single-element array, so exactly one write is queued.
            addActionWriteCharacteristics(bluetoothGattCharacteristic, new byte[][]{bArr});
            result = voidValue;
        } catch (Throwable th2) {
            result = new s40.k(th2);
        }
        Throwable thA = s40.l_2.a(result);
        if (thA != null) {
            LogCategory category2 = LogCategories.BLUETOOTH;
            if (category2.minPriority.getValue() <= 5) {
                ILogger logger2 = Logger.logger;
                if (logger2 == null) {
                    logger2 = loggerDefault;
                }
                StringBuilder sbP2 = new StringBuilder("Bt4SensorAdapter write-back to '");
                sbP2.append(str);
                sbP2.append("' failed");
                logger2.logWarning(Logger.buildTag(category2, null), sbP2.toString(), thA);
            }
        }
        return voidValue;
    }

    @Override
    public String getAdapterName() {
        return AdapterNames.INSTANCE.name;
    }

    /**
     * operations starts with the application context, and the inherited connection start runs only
     * when operations invokes the given callback, which uses the original context.
     */
    @Override
    public void startConnection(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.operations.start(applicationContext, () -> { callSuperStartConnection(this, context); return Unit.INSTANCE; });
    }

    @Override
    public void prepare() {
        this.operations.stop();
        super.prepare();
    }

    private void superStartConnection(Context context) {
        super.startConnection(context);
    }
}

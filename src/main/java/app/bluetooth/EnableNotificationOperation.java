/*
 * GATT action that turns on notifications for one characteristic in two steps. It first enables
 * local notification delivery, then writes the enable value to the characteristic's client
 * configuration descriptor so the remote device starts sending. Each step is tried only if the one
 * before it succeeded, and every outcome is logged under the BLUETOOTH category. The boolean
 * result follows the same convention as DelayedReadOperation: false once the descriptor write was
 * accepted, true on every other path.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import app.logging4.LogCategories;

import bluetooth.gatt.DescriptorId;
import bluetooth.gatt.GattAction;
import bluetooth.gatt.GattUuids;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class EnableNotificationOperation implements GattAction {
    public final BluetoothGattCharacteristic characteristic;

    public EnableNotificationOperation(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * Three failure paths reach the final return true: no configuration descriptor, a refused
     * setCharacteristicNotification, or a refused writeDescriptor.
     */
    @Override
    public boolean execute4(BluetoothGatt bluetoothGatt) {
        LoggerDefault loggerDefault = LoggerDefault.INSTANCE;
        BluetoothGattDescriptor descriptor = this.characteristic.getDescriptor(DescriptorId.CLIENT_CHARACTERISTIC_CONFIG.uuid);
        // A characteristic without a client configuration descriptor cannot be subscribed to, so
        // only a debug line is logged and neither platform call is made.
        if (descriptor == null) {
            LogCategory category = LogCategories.BLUETOOTH;
            BluetoothGattCharacteristic characteristic = this.characteristic;
            if (category.minPriority.getValue() <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = loggerDefault;
                }
                StringBuilder sbP = new StringBuilder("execute(), 'getDescriptor' for ");
                sbP.append(GattUuids.describeCharacteristic(characteristic));
                sbP.append(", not detected");
                logger.logDebug(Logger.buildTag(category, null), sbP.toString());
            }
        } else if (bluetoothGatt.setCharacteristicNotification(this.characteristic, true)) {
            LogCategory category2 = LogCategories.BLUETOOTH;
            BluetoothGattCharacteristic characteristic2 = this.characteristic;
            if (category2.minPriority.getValue() <= 3) {
                ILogger logger2 = Logger.logger;
                if (logger2 == null) {
                    logger2 = loggerDefault;
                }
                StringBuilder sbP2 = new StringBuilder("execute(), 'setCharacteristicNotification' for ");
                sbP2.append(GattUuids.describeCharacteristic(characteristic2));
                sbP2.append(", true, request success");
                logger2.logDebug(Logger.buildTag(category2, null), sbP2.toString());
            }
            // writeDescriptor sends the value stored on the descriptor object, so the enable value
            // must be set before the write; setting it afterwards would send the old value.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (bluetoothGatt.writeDescriptor(descriptor)) {
                BluetoothGattCharacteristic characteristic3 = this.characteristic;
                if (category2.minPriority.getValue() <= 3) {
                    ILogger logger3 = Logger.logger;
                    if (logger3 == null) {
                        logger3 = loggerDefault;
                    }
                    StringBuilder sbP3 = new StringBuilder("execute(), 'writeDescriptor' for ");
                    sbP3.append(GattUuids.describeCharacteristic(characteristic3));
                    sbP3.append(", true, request success");
                    logger3.logDebug(Logger.buildTag(category2, null), sbP3.toString());
                }
                // False here means only that the write was queued; its completion is reported
                // later by the platform callback.
                return false;
            }
            BluetoothGattCharacteristic characteristic4 = this.characteristic;
            if (category2.minPriority.getValue() <= 5) {
                ILogger logger4 = Logger.logger;
                if (logger4 == null) {
                    logger4 = loggerDefault;
                }
                StringBuilder sbP4 = new StringBuilder("execute(), 'writeDescriptor' for ");
                sbP4.append(GattUuids.describeCharacteristic(characteristic4));
                sbP4.append(", true, request failed");
                logger4.logWarning(Logger.buildTag(category2, null), sbP4.toString(), null);
            }
        } else {
            // Local notification setup was refused, so the descriptor is left untouched and
            // nothing is written.
            LogCategory category8 = LogCategories.BLUETOOTH;
            BluetoothGattCharacteristic characteristic8 = this.characteristic;
            if (category8.minPriority.getValue() <= 5) {
                ILogger logger8 = Logger.logger;
                if (logger8 == null) {
                    logger8 = loggerDefault;
                }
                StringBuilder sbP8 = new StringBuilder("execute(), 'setCharacteristicNotification' for ");
                sbP8.append(GattUuids.describeCharacteristic(characteristic8));
                sbP8.append(", true, request failed");
                logger8.logWarning(Logger.buildTag(category8, null), sbP8.toString(), null);
            }
        }
        return true;
    }
}

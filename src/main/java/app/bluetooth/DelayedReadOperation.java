/*
 * GATT action that waits a fixed delay and then asks the platform to read one characteristic,
 * logging the outcome under the BLUETOOTH category. The wait blocks whichever thread calls
 * execute4. The value that is read arrives later through the platform's GATT callback, not through
 * this method.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.logging4.LogCategories;

import bluetooth.gatt.GattAction;
import bluetooth.gatt.GattUuids;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class DelayedReadOperation implements GattAction {
    /**
     * Milliseconds to block before the read; zero reads at once, and a negative value makes
     * Thread.sleep throw IllegalArgumentException.
     */
    public final long delayMillis;
    public final BluetoothGattCharacteristic characteristic;

    public DelayedReadOperation(long delayMillis, BluetoothGattCharacteristic characteristic) {
        this.delayMillis = delayMillis;
        this.characteristic = characteristic;
    }

    /**
     * Returns false when the platform accepted the read request and true when it refused it, so
     * false means success here. The success line is logged at debug (priority 3) and the refusal
     * at warning (priority 5), each only if the category's minimum priority allows it.
     */
    @Override
    public boolean execute4(BluetoothGatt bluetoothGatt) {
        try {
            LoggerDefault loggerDefault = LoggerDefault.INSTANCE;
            Thread.sleep(this.delayMillis);
            if (bluetoothGatt.readCharacteristic(this.characteristic)) {
                LogCategory category = LogCategories.BLUETOOTH;
                BluetoothGattCharacteristic characteristic = this.characteristic;
                if (category.minPriority.getValue() <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = loggerDefault;
                    }
                    StringBuilder sbP = new StringBuilder("execute(), 'readCharacteristic' for ");
                    sbP.append(GattUuids.describeCharacteristic(characteristic));
                    sbP.append(", request success");
                    logger.logDebug(Logger.buildTag(category, null), sbP.toString());
                }
                return false;
            }
            LogCategory category2 = LogCategories.BLUETOOTH;
            BluetoothGattCharacteristic characteristic2 = this.characteristic;
            if (category2.minPriority.getValue() <= 5) {
                ILogger logger2 = Logger.logger;
                if (logger2 == null) {
                    logger2 = loggerDefault;
                }
                StringBuilder sbP2 = new StringBuilder("execute(), 'readCharacteristic' for ");
                sbP2.append(GattUuids.describeCharacteristic(characteristic2));
                sbP2.append(", request failed");
                logger2.logWarning(Logger.buildTag(category2, null), sbP2.toString(), null);
            }
            return true;
        } catch (Throwable throwable) {
            // Any throwable, including an InterruptedException from the sleep, leaves this method
            // unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as InterruptedException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at run time the original object is thrown; the
        // RuntimeException return type only lets callers write it after throw.
        throw (T) thrown;
    }
}

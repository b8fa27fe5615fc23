package app.util.android;

import android.bluetooth.BluetoothAdapter;

/**
 * Static helpers around the Android framework.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * The device's Bluetooth adapter; null on a device without Bluetooth.
     */
    @SuppressWarnings("deprecation")
    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}

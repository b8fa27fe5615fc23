/*
 * Sensor base class that finds its device by scanning Bluetooth LE advertisements instead of
 * connecting straight away. connectToDevice2 starts a low-power scan with a new
 * ScanResultCallback, which it keeps in the callback field. stopScanning2, which prepare also
 * runs, stops that scan and clears the field. Subclasses receive matches through onDeviceFound and
 * may narrow the scan to the target's address by overriding usesDeviceFilter.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import app.bluetooth.ui.BluetoothSensor;

import app.logging4.LogCategories;

import app.sensors3.SensorController;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

public abstract class BaseBleScanner extends BluetoothSensor {
    /**
     * Null when no scan is running; set by connectToDevice2 and cleared by stopScanning2.
     */
    public ScanResultCallback callback;

    public BaseBleScanner(SensorController controller) {
        super(controller);
    }

    /**
     * False leaves the filter list empty, so the scan reports every advertising device and not
     * just the target.
     */
    public boolean usesDeviceFilter() {
        return false;
    }

    public final void stopScanning2() {
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.getValue() <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String tag = Logger.buildTag(category, null);
            logger.logDebug(tag, "stopScanning(), callback: " + this.callback);
        }
        ScanResultCallback scanResultCallback = this.callback;
        // Only a live callback is flagged and unregistered; a second call finds the field null and
        // just logs.
        if (scanResultCallback != null) {
            scanResultCallback.setScannerStopped(true);
            BluetoothAdapter value = (BluetoothAdapter) DISPATCHER.getValue();
            BluetoothLeScanner bluetoothLeScanner = value.getBluetoothLeScanner();
            // When getBluetoothLeScanner returns null, the platform stop call is skipped, but the
            // callback is still flagged as stopped and dropped.
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(scanResultCallback);
            }
        }
        this.callback = null;
    }

    @Override
    public void prepare() {
        stopScanning2();
    }

    @Override
    public final void connectToDevice2(BluetoothDevice device) {
        ArrayList<ScanFilter> arrayList = new ArrayList<>();
        if (usesDeviceFilter()) {
            arrayList.add(new ScanFilter.Builder().setDeviceAddress(device.getAddress()).build());
        }
        ScanSettings scanSettingsBuild = new ScanSettings.Builder().setScanMode(0).build();
        // The callback is stored before startScan, so stopScanning2 can find and flag it even if
        // no scanner is available and the scan never starts.
        this.callback = new ScanResultCallback(this, device);
        BluetoothAdapter value = (BluetoothAdapter) DISPATCHER.getValue();
        BluetoothLeScanner bluetoothLeScanner = value.getBluetoothLeScanner();
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.startScan(arrayList, scanSettingsBuild, this.callback);
        }
        LogCategory category = LogCategories.BLUETOOTH;
        if (category.minPriority.getValue() <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            String tag = Logger.buildTag(category, null);
            BluetoothAdapter value2 = (BluetoothAdapter) DISPATCHER.getValue();
            logger.logDebug(tag, "start scan, scanner: " + value2.getBluetoothLeScanner());
        }
    }

    public abstract void onDeviceFound(ScanResult scanResult);
}

/*
 * Reads sensor values from BLE scan records instead of a connection. Each scan result's raw bytes
 * are wrapped in ActionHost, and its payload is decoded as little-endian shorts, with the layout
 * chosen by payload length. A 21-byte payload carries battery voltage, temperature and humidity, a
 * 23-byte payload carries maximum and minimum temperature, and other lengths are ignored. A valid
 * record seen while the state is not TRACKING_DATA reports the device as connected, and each
 * decoded record ends with onNewDataReceived2.
 */
package app.ble.profiles;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.advertising.ActionHost;
import app.binary.ByteArrayReader;
import app.binary.ByteOrder2;
import app.bluetooth.BaseBleScanner;
import app.common.AppFormatter;
import app.gps.ConnectionState;
import app.gps.GenericSensorValue;
import app.gps.SensorValue;
import app.logging4.LogCategories;
import app.sensors3.SensorController;
import kotlin.ranges.RangesKt;

/**
 * Handler for a simple temperature/humidity sensor that reports its values
 * in BLE advertisements.
 */
public final class GlrmSensorDevice extends BaseBleScanner {

	/* temperature */
	public final GenericSensorValue temperature = new GenericSensorValue(5, 8);
	public final GenericSensorValue temperatureMin = new GenericSensorValue(R.string.sen_temperature_min, 8, false);
	public final GenericSensorValue temperatureMax = new GenericSensorValue(R.string.sen_temperature_max, 8, false);
	/* humidity */
	public final GenericSensorValue humidity = new GenericSensorValue(4, false);

	/* is endpoint connectable? */
	public final boolean connectable = true;

	public GlrmSensorDevice(SensorController properties) {
		super(properties);
	}

	@Override
	public final boolean getConnectable() {
		return connectable;
	}

	@Override
	public final void onDeviceFound(ScanResult scanResult) {
		BluetoothDevice device = scanResult.getDevice();
		ScanRecord record = scanResult.getScanRecord();
		ActionHost manufacturerData = new ActionHost(
			record != null && record.getBytes() != null ? record.getBytes() : new byte[0]
		);
		// A null or empty payload is only logged at debug level, and no value is updated.
		if (manufacturerData.payload == null || ((byte[]) manufacturerData.payload).length <= 0) {
			LogCategory category = LogCategories.SENSORS;
			if (category.minPriority.value <= 3) {
				ILogger logger = Logger.logger;
				if (logger == null) {
					logger = LoggerDefault.INSTANCE;
				}

				String tag = Logger.buildTag(category, null);
				logger.logDebug(tag, "onScanResult(), parsed data are not valid");
			}

		} else {
			if (super.state.getValue() != ConnectionState.TRACKING_DATA) {
				onDeviceConnected2(device.getName(), device.getAddress());
			}

			// The inherited notice value holds the battery level here, with the voltage text as
			// its unit.
			GenericSensorValue sBatteryTemp2 = this.notice;
			ByteArrayReader manufacturerDataReader = new ByteArrayReader((byte[])manufacturerData.payload);
			manufacturerDataReader.byteOrder = ByteOrder2.LITTLE_ENDIAN;
			int manufacturerDataCode = ((byte[])manufacturerData.payload).length;

			if (manufacturerDataCode == 21) {
				manufacturerDataReader.position = 10L;
				int tempBatteryLevel = manufacturerDataReader.readShort();

				// convert battery voltage to percent, 2.55 V ~ 0 %
				double voltage = tempBatteryLevel / 1000.0;
				// The percentage runs linearly from 2.55 V (0) to 3.16 V (100) and is then
				// clamped. Raw 3000 mV gives 3.0 V and (0.45 / 0.61) × 100 ≈ 73.8, truncated to
				// 73.
				double batteryLevel = ((voltage - 2.55) / 0.6100000000000003 * 100);
				sBatteryTemp2.setValue(RangesKt.coerceIn((int) batteryLevel, 0, 100));
				AppFormatter formatter = AppFormatter.INSTANCE;
				sBatteryTemp2.unit = AppFormatter.formatDecimal(3, voltage).concat(" V");

				// Temperature and humidity follow as the next shorts, in sixteenths, so raw 400
				// reads as 25.0.
				this.temperature.setValue(((float) manufacturerDataReader.readShort()) / 16.0f);
				this.humidity.setValue(((float) manufacturerDataReader.readShort()) / 16.0f);
			} else if (manufacturerDataCode == 23) {
				manufacturerDataReader.position = 10L;
				this.temperatureMax.setValue(((float) manufacturerDataReader.readShort()) / 16.0f);
				// The minimum sits at offset 16, so the reader is repositioned there instead of
				// reading on.
				manufacturerDataReader.position = 16L;
				this.temperatureMin.setValue(((float) manufacturerDataReader.readShort()) / 16.0f);
			} else {
				// Other payload lengths return early, so no update is announced.
				return;
			}
			onNewDataReceived2();
		}
	}

	@Override
	public final SensorValue[] createReadings() {
		return new SensorValue[] {
				temperature,
				temperatureMin,
				temperatureMax,
				humidity,
				notice
		};
	}
}

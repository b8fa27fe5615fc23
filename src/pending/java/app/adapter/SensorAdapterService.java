/*
 * A sensor handler that offers no readings. On connect it does not open any connection; it only
 * publishes a device info carrying the localised message that the adapter app is unavailable.
 */
package app.adapter;

import android.content.Context;

import app.common.ResourceStrings;
import app.gps.SensorHandler;
import app.gps.SensorValue;
import app.log.ResultInfo;
import app.sensors3.SensorController;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

/**
 * Sensor handler without readings that reports the sensor adapter app as unavailable.
 */
public final class SensorAdapterService extends SensorHandler {
    @Override
    public final SensorValue[] createReadings() {
        return new SensorValue[0];
    }

    @Override
    public final void startConnection(Context context) {
        // The info has an empty title, no throwable and the caller's log tag, and setDeviceInfo
        // publishes it on the handler.
        String stringL = ResourceStrings.getString(R.string.sen_adapter_app_unavailable);
        ResultInfo deviceInfoE = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
        deviceInfoE.title = "";
        deviceInfoE.message = stringL;
        deviceInfoE.throwable = null;
        setDeviceInfo(deviceInfoE);
    }

    public SensorAdapterService(SensorController sensorController) {
        super(sensorController);
    }
}

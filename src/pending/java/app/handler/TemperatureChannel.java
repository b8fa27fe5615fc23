/*
 * Connects an ANT temperature sensor with a page reading plus minimum and maximum temperature
 * readings. createRequest builds a TemperatureListener and a new GeocacheSensorHandler and hands
 * both to AntPluginService. It goes through the selection dialog when the stored id is blank and
 * by parsed device number otherwise. The listener subscribes the handler's event once the access
 * result is validated.
 */
package app.handler;


import kotlin.text.StringsKt;
import app.base.BaseApplication;
import app.common.AppContext;
import app.delegate.DelegatingCallback;
import app.dialog.SidePanelActivity;
import app.geocache.GeocacheSensorHandler;
import app.gps.GenericSensorValue;
import app.gps.SensorValue;
import app.sensor3.AntPluginService;
import app.sensor3.SessionController;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;
import com.dradenia.gis.t4gis.R;
import app.text.StringUtils;

public final class TemperatureChannel extends AntSensorConnection {
    public TemperatureChannel(SensorController controller) {
        super(SensorType2.ANT_TEMPERATURE, controller);
    }

    /**
     * These initialisers run after the super call; the min and max readings take string resources
     * as their first argument.
     */
    public final GenericSensorValue pageField = new GenericSensorValue(7, 8);
    public final GenericSensorValue minTemperature = new GenericSensorValue(R.string.sen_temperature_min, 8, false);
    public final GenericSensorValue maxTemperature = new GenericSensorValue(R.string.sen_temperature_max, 8, false);

    @Override
    public final SessionController createRequest() {
        TemperatureListener listener = new TemperatureListener(this);
        // Only a blank id selects the dialog; an id of "0" still goes to requestByDeviceNumber as
        // device 0.
        if (StringsKt.isBlank(controller.sensorInfo.deviceId)) {
            SidePanelActivity activity = AppContext.currentActivity;
            BaseApplication app = AppContext.getApp();
            DelegatingCallback callback = new DelegatingCallback(this, 29);
            return AntPluginService.requestWithDialog(activity, app, new GeocacheSensorHandler(), listener, callback);
        } else {
            BaseApplication app = AppContext.getApp();
            // A non-blank id that is not a plain integer makes Integer.parseInt throw
            // NumberFormatException; there is no dialog fallback here.
            int deviceNumber = Integer.parseInt(controller.sensorInfo.deviceId);
            DelegatingCallback callback = new DelegatingCallback(this, 29);
            GeocacheSensorHandler handler = new GeocacheSensorHandler();
            return AntPluginService.requestByDeviceNumber(app, deviceNumber, handler, listener, callback);
        }
    }

    @Override
    public final SensorValue[] createReadings() {
        // Three readings in page, min, max order; unlike the other channels, extraValue is not
        // included.
        return new SensorValue[]{pageField, minTemperature, maxTemperature};
    }

    @Override
    public final String getLibraryName() {
        return AntPluginService.libraryName;
    }

    @Override
    public final String getHelpUrl() {
        return AntPluginService.helpUrl;
    }

}

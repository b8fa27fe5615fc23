/*
 * Connects an ANT combined sensor in a variant fixed by the constructor argument. A value of 1
 * selects the alternate sensor type and swaps the kinds of the two reading fields; any other value
 * selects the standard type. createRequest builds a MultiCallback. For variants other than 0, it
 * opens a session through SessionFactory with a GeocacheTrackHandler. Variant 0 goes through
 * AntPluginService with a GeocacheInitHandler. The casts in createReadings rely on the field kinds
 * the constructor picked for the same variant.
 */
package app.handler;


import kotlin.text.StringsKt;
import app.base.BaseApplication;
import app.common.AppContext;
import app.delegate.DelegatingCallback;
import app.dialog.SidePanelActivity;
import app.geocache.GeocacheInitHandler;
import app.geocache.GeocacheTrackHandler;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.sensor3.AntPluginService;
import app.sensor3.SessionController;
import app.sensor3.SessionFactory;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;
import app.text.StringUtils;

public final class CombinedSensorChannel extends AntSensorConnection {
    /**
     * Variant 1 gets a generic first field and a GPS-style second field; other variants get the
     * reverse.
     */
    public final SensorValue firstField;
    public final SensorValue secondField;
    public final int variant;

    public CombinedSensorChannel(SensorController controller, int i) {
        super(i == 1 ? SensorType2.ANT_COMBINED_ALT : SensorType2.ANT_COMBINED, controller);
        variant = i;
        firstField = i == 1 ? new GenericSensorValue(3, 6) : new GpsSensorValue(7);
        secondField = i == 1 ? new GpsSensorValue(true) : new GenericSensorValue(1, false);
    }

    @Override
    public final SessionController createRequest() {
        // The MultiCallback mode is 1 for variant 0 and 2 for every other variant.
        MultiCallback listener = new MultiCallback(this, variant == 0 ? 1 : 2);
        if (variant != 0) {
            String deviceId = controller.sensorInfo.deviceId;
            // Non-numeric ids give null and map to 0, which selects the dialog session, as an id
            // of "0" does.
            Integer var = StringsKt.toIntOrNull(deviceId);
            int id = var != null ? var : 0;
            if (id == 0) {
                return SessionFactory.createDialogSession(false, AppContext.currentActivity, AppContext.getApp(), listener, new DelegatingCallback(this, 29), new GeocacheTrackHandler(false));
            }
            return SessionFactory.createDeviceSession(false, AppContext.getApp(), id, false, listener, new DelegatingCallback(this, 29), new GeocacheTrackHandler(false));
        } else if (StringsKt.isBlank(controller.sensorInfo.deviceId)) {
            SidePanelActivity activity = AppContext.currentActivity;
            BaseApplication app = AppContext.getApp();
            DelegatingCallback callback = new DelegatingCallback(this, 29);
            return AntPluginService.requestWithDialog(activity, app, new GeocacheInitHandler(), listener, callback);
        } else {
            BaseApplication app = AppContext.getApp();
            int i2 = Integer.parseInt(controller.sensorInfo.deviceId);
            DelegatingCallback callback = new DelegatingCallback(this, 29);
            return AntPluginService.requestByDeviceNumber(app, i2, new GeocacheInitHandler(), listener, callback);
        }
    }

    @Override
    public final SensorValue[] createReadings() {
        // Each branch lists first field, second field, then extraValue; the casts match the types
        // built for variants 0 and 1.
        return variant == 0 ? new SensorValue[]{(GpsSensorValue) firstField, (GenericSensorValue) secondField, extraValue}
            : new SensorValue[]{(GenericSensorValue) firstField, (GpsSensorValue) secondField, extraValue};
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

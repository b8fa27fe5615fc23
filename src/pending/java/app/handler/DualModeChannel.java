/*
 * Connects an ANT dual-mode sensor whose variant, fixed at construction, picks the sensor type,
 * the pageSet reading and the request route. Variant 0 opens a session through SessionFactory with
 * a GeocacheSearchHandler and a mode-0 MultiCallback. It falls back to a dialog session when the
 * id yields no device number. Any other variant goes through AntPluginService with a
 * GeocacheRefreshHandler and a mode-3 MultiCallback. Only variant 0 also reports extraValue among
 * its readings.
 */
package app.handler;


import kotlin.text.StringsKt;
import app.base.BaseApplication;
import app.common.AppContext;
import app.delegate.DelegatingCallback;
import app.dialog.SidePanelActivity;
import app.geocache.GeocacheRefreshHandler;
import app.geocache.GeocacheSearchHandler;
import app.gps.GenericSensorValue;
import app.gps.SensorValue;
import app.sensor3.AntPluginService;
import app.sensor3.SessionController;
import app.sensor3.SessionFactory;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;
import app.text.StringUtils;

public final class DualModeChannel extends AntSensorConnection {
    public final int variant;
    public final SensorValue pageSet;

    public DualModeChannel(SensorController controller, int variant) {
        // Only variant 1 gets the alternate type and the char-based pageSet; every other value, 0
        // included, gets the standard type.
        super(variant == 1 ? SensorType2.ANT_DUAL_MODE_ALT : SensorType2.ANT_DUAL_MODE, controller);
        this.variant = variant;
        pageSet = variant == 1 ? new GenericSensorValue('\0', 3)
            : new GenericSensorValue(1, true);
    }

    @Override
    public final SessionController createRequest() {
        if (variant == 0) {
            MultiCallback listener = new MultiCallback(this, 0);
            int deviceNumber = 0;
            // toIntOrNull leaves deviceNumber at 0 for ids such as "abc", so they take the dialog
            // path just like an id of "0".
            Integer parsed = StringsKt.toIntOrNull(controller.sensorInfo.deviceId);
            if (parsed != null) {
                deviceNumber = parsed;
            }
            if (deviceNumber == 0) {
                return SessionFactory.createDialogSession(true, AppContext.currentActivity, AppContext.getApp(), listener, new DelegatingCallback(this, 29), new GeocacheSearchHandler(true));
            }
            // Same call shape as BikeChannel's, except the fourth argument here is false.
            return SessionFactory.createDeviceSession(true, AppContext.getApp(), deviceNumber, false, listener, new DelegatingCallback(this, 29), new GeocacheSearchHandler(true));
        } else {
            MultiCallback listener = new MultiCallback(this, 3);
            SessionController request;
            // A blank id means dialog. Any non-blank id goes to Integer.parseInt, which throws
            // NumberFormatException for non-numeric text rather than falling back.
            if (StringsKt.isBlank(controller.sensorInfo.deviceId)) {
                SidePanelActivity activity = AppContext.currentActivity;
                BaseApplication app = AppContext.getApp();
                DelegatingCallback callback = new DelegatingCallback(this, 29);
                request = AntPluginService.requestWithDialog(activity, app, new GeocacheRefreshHandler(), listener, callback);
            } else {
                BaseApplication app = AppContext.getApp();
                int deviceNumber = Integer.parseInt(controller.sensorInfo.deviceId);
                DelegatingCallback callback = new DelegatingCallback(this, 29);
                request = AntPluginService.requestByDeviceNumber(app, deviceNumber, new GeocacheRefreshHandler(), listener, callback);
            }
            return request;
        }
    }

    @Override
    public final SensorValue[] createReadings() {
        // Variant 0 returns pageSet and extraValue; all other variants return pageSet alone.
        if (variant == 0) {
            return new SensorValue[]{pageSet, extraValue};
        }
        return new SensorValue[]{pageSet};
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

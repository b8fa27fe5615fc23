/*
 * Connects an ANT page sensor exposing four reading fields plus the inherited extraValue.
 * createRequest routes through AntPluginService with a new GeocachePageHandler and a
 * PageSetListener. It uses the selection dialog when the stored device id is blank and the parsed
 * device number otherwise. The listener then subscribes the page events once the access result is
 * validated.
 */
package app.handler;


import kotlin.text.StringsKt;
import app.base.BaseApplication;
import app.common.AppContext;
import app.delegate.DelegatingCallback;
import app.dialog.SidePanelActivity;
import app.geocache.GeocachePageHandler;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.sensor3.AntPluginService;
import app.sensor3.SessionController;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;
import app.text.StringUtils;

public final class PageChannel extends AntSensorConnection {
    public final GenericSensorValue pageA = new GenericSensorValue(2, 6);
    public final GenericSensorValue pageB = new GenericSensorValue(1, false);
    public final GpsSensorValue pageC = new GpsSensorValue(true);
    public final GenericSensorValue pageD = new GenericSensorValue('\0', 7);

    public PageChannel(SensorController controller) {
        super(SensorType2.ANT_PAGE, controller);
    }

    @Override
    public final SessionController createRequest() {
        // One listener receives the access result; PageSetListener then creates further listeners
        // for each subscribed event.
        PageSetListener listener = new PageSetListener(this);
        if (StringsKt.isBlank(this.controller.sensorInfo.deviceId)) {
            SidePanelActivity activity = AppContext.currentActivity;
            BaseApplication app = AppContext.getApp();
            return AntPluginService.requestWithDialog(activity, app, new GeocachePageHandler(), listener, new DelegatingCallback(this, 29));
        }
        BaseApplication app =AppContext.getApp();
        // A non-blank id must be a plain integer. Integer.parseInt throws NumberFormatException
        // for anything else, so such an id never reaches the dialog path.
        int deviceId = Integer.parseInt(this.controller.sensorInfo.deviceId);
        return AntPluginService.requestByDeviceNumber(app, deviceId, new GeocachePageHandler(), listener, new DelegatingCallback(this, 29));
    }

    @Override
    public final SensorValue[] createReadings() {
        // The order is B, A, D, C, then extraValue, not the declaration order.
        return new SensorValue[]{this.pageB, this.pageA, this.pageD, this.pageC, this.extraValue};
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

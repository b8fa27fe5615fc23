/*
 * Opens an ANT scan session without a device id. createRequest gives
 * AntPluginService.requestWithParams a Bundle with int_RequestAccessMode set to 300. It also
 * passes a GeocacheDeviceListHandler whose state field holds one DeviceListRequestCallback, and a
 * second such callback as the result listener. The channel reports no readings yet always counts
 * as active.
 */
package app.handler;

import android.os.Bundle;
import app.base.BaseApplication;
import app.common.AppContext;
import app.delegate.DelegatingCallback;
import app.geocache.GeocacheDeviceListHandler;
import app.gps.SensorValue;
import app.sensor3.AntPluginService;
import app.sensor3.DefaultSessionHandler;
import app.sensor3.SessionController;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public final class ScanChannel extends AntSensorConnection {
    public final ArrayList devices;
    public ScanChannel(SensorController controller) {
        super(SensorType2.ANT_SCAN, controller);
        devices = new ArrayList();
    }

    @Override
    public final SessionController createRequest() {
        // Two separate callbacks share the same owner: one is stored on the handler, the other
        // receives the access result.
        DeviceListRequestCallback listener = new DeviceListRequestCallback(this);
        DeviceListRequestCallback callback = new DeviceListRequestCallback(this);
        BaseApplication app = AppContext.getApp();
        Bundle bundle = new Bundle();
        // The request parameters travel in this Bundle under the int_RequestAccessMode key rather
        // than as a device number or dialog.
        bundle.putInt("int_RequestAccessMode", 300);
        GeocacheDeviceListHandler handler = new GeocacheDeviceListHandler();
        // Created but never used
        new Semaphore(1);
        handler.state = callback;
        return AntPluginService.requestWithParams(app, bundle, handler, new DefaultSessionHandler(), listener, new DelegatingCallback(this, 29));
    }

    @Override
    public final SensorValue[] createReadings() {
        // An empty array, paired with hasActiveReadings returning true, so activity does not
        // depend on any reading.
        return new SensorValue[0];
    }

    @Override
    public final boolean hasActiveReadings() {
        return true;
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

/*
 * Turns a configured sensor into a running handler and describes the source types for the
 * connect-sensor dialog setup. open reads the sensor type from the controller's SensorInfo and
 * maps its ordinal to a handler class, each built around the same SensorController. Three ordinals
 * instead look up an installed adapter by the package and device type id kept in the sensor's
 * parameters. They then pick one of three handlers by the class of the descriptor found. They fall
 * back to SensorAdapterService when the parameters are blank or the adapter cannot be found.
 * getSettings returns a fixed list of source types.
 */
package app.sensors.factory;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.List;

import app.adapter.SensorAdapterService;
import app.ble.profiles.BoschEbikeDevice;
import app.ble.profiles.BoschPowerCadenceDevice;
import app.ble.profiles.CscProfile;
import app.ble.profiles.CyclingProfile;
import app.ble.profiles.GarminVariaDevice;
import app.ble.profiles.GenericDataProfile;
import app.ble.profiles.GlrmDevice;
import app.ble.profiles.GlrmGnssProfile;
import app.ble.profiles.GlrmSensorDevice;
import app.ble.profiles.HeartRateProfile;
import app.ble.profiles.QStarzGnssHandler;
import app.ble.profiles.RscMeasurementHandler;
import app.ble.profiles.ShimanoStepsProfile;
import app.ble.profiles.SpecializedProfile;
import app.bluetooth.Bt4SensorAdapter;
import app.common.AppContext;
import app.gis.GisUtils;
import app.gnss.stonex.AltThreatSensorSource;
import app.gnss.stonex.BluetoothNavSource;
import app.gnss.stonex.GnssDevice;
import app.gnss.stonex.HxmDevice;
import app.gnss.stonex.PointDevice;
import app.gnss.stonex.PolarDevice;
import app.gnss.stonex.SicDevice;
import app.gnss.stonex.SimpleDevice;
import app.gnss.stonex.StonexDevice;
import app.gnss.stonex.ThreatSensorSource;
import app.gps.SensorHandler;
import app.handler.BikeChannel;
import app.handler.CombinedSensorChannel;
import app.handler.DualModeChannel;
import app.handler.PageChannel;
import app.handler.ScanChannel;
import app.handler.TemperatureChannel;
import app.helpers.AppHelpers;
import app.sensors3.SensorController;
import app.sensors3.SensorType2;
import app.sensor4.NtripNetworkDevice;
import app.sensors2.SensorProvider;
import app.sensors.setup.ConnectSensorDialogSetup;
import app.sensors.setup.Sensor2;
import app.sensors.usb.ConfigurableUsbSensor;
import app.sensors.usb.DualLayerUsbSensor;
import app.state.AdapterDescriptor;
import app.state.Bluetooth3Descriptor;
import app.state.Bluetooth4Descriptor;
import app.state.ScreenState;
import app.state.UsbDescriptor;
import app.ui7.StyledText;
import app.wire.WireException;
import kotlin.text.StringsKt;

public final class SensorAdapterFactory implements SensorProvider {
    @Override
    public final SensorHandler open(SensorController controller) throws WireException {
        SensorInfo sensorInfo = controller.sensorInfo;
        switch (sensorInfo.type.ordinal()) {
            // Ordinals 0 and 4 both use DualModeChannel, and 1 and 2 both use
            // CombinedSensorChannel; the second argument, 0 or 1, tells each pair apart.
            case 0:
                return new DualModeChannel(controller, 0);
            case 1:
                return new CombinedSensorChannel(controller, 0);
            case 2:
                return new CombinedSensorChannel(controller, 1);
            case 3:
                return new BikeChannel(controller);
            case 4:
                return new DualModeChannel(controller, 1);
            case 5:
                return new PageChannel(controller);
            case 6:
                return new ScanChannel(controller);
            case 7:
                return new TemperatureChannel(controller);
            case 8:
                return new PointDevice(controller);
            case 9:
                return new PolarDevice(controller);
            case 10:
                return new HxmDevice(controller);
            case 11:
                return new GnssDevice(controller);
            // Ordinals 12, 13 and 16 share BluetoothNavSource.
            case 12:
            case 13:
            case 16:
                return new BluetoothNavSource(controller);
            case 14:
                return new SicDevice(controller);
            case 15:
                return new StonexDevice(controller);
            // Ordinals 17 and 18 have no case here and go to the default branch, which throws.
            case 19:
                return new ThreatSensorSource(controller);
            case 20:
                return new AltThreatSensorSource(controller);
            case 21:
                return new GarminVariaDevice(controller);
            case 22:
                return new BoschEbikeDevice(controller);
            case 23:
                return new RscMeasurementHandler(controller);
            case 24:
                return new ShimanoStepsProfile(controller);
            case 25:
                return new BoschPowerCadenceDevice(controller);
            case 26:
                return new SpecializedProfile(controller);
            case 27:
                return new GenericDataProfile(controller);
            case 28:
                return new GlrmGnssProfile(controller);
            case 29:
                return new QStarzGnssHandler(controller);
            case 30:
                return new HeartRateProfile(controller);
            case 31:
                return new GlrmDevice(controller);
            case 32:
                return new CyclingProfile(controller);
            case 33:
                return new CscProfile(controller);
            case 34:
                return new GlrmSensorDevice(controller);
            case 35:
                return new NtripNetworkDevice(controller);
            case 36:
                return new DualLayerUsbSensor(controller);
            // Adapter-backed sensors: the handler depends on the adapterPackage and
            // adapterDeviceTypeId parameters stored in the sensor's SensorInfo.
            case 37:
            case 38:
            case 39: {
                // Warnings go to Logger.logger when it is set, otherwise to
                // LoggerDefault.INSTANCE.
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                SensorInfo adapterInfo = controller.sensorInfo;
                String adapterPackage = adapterInfo.getParameter("adapterPackage");
                // Missing parameters get a default instead of staying null, so the log text and
                // the blank checks below never meet null.
                String deviceTypeId = "";
                if (adapterPackage == null) {
                    adapterPackage = "";
                }
                String deviceTypeParam = adapterInfo.getParameter("adapterDeviceTypeId");
                if (deviceTypeParam != null) {
                    deviceTypeId = deviceTypeParam;
                }
                // Whitespace counts as blank: a package of three spaces with deviceTypeId gps logs
                // a warning and falls back without reaching the lookup.
                if (StringsKt.isBlank(adapterPackage) || StringsKt.isBlank(deviceTypeId)) {
                    LogCategory category = LogCategory.DEFAULT;
                    // The warning is written only when the DEFAULT category's minimum priority
                    // value is at most 5; the fallback is returned either way.
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger != null) {
                            defaultLogger = logger;
                        }
                        defaultLogger.logWarning(Logger.buildTag(category, null), "adapter sensor missing required params: pkg='" + adapterPackage + "', deviceTypeId='" + deviceTypeId + "'", null);
                    }
                    // Falling back to SensorAdapterService keeps open from throwing when an
                    // adapter sensor is misconfigured.
                    return new SensorAdapterService(controller);
                }
                // The lookup uses the application context and yields a pair of AdapterDescriptor
                // and ScreenState, or null when nothing matches.
                kotlin.Pair adapterDevice = AppHelpers.findAdapterDevice(AppContext.getApp(), adapterPackage, deviceTypeId);
                // An adapter that cannot be resolved gets the same fallback as missing parameters,
                // so the sensor still opens.
                if (adapterDevice == null) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger != null) {
                            defaultLogger = logger;
                        }
                        defaultLogger.logWarning(Logger.buildTag(category, null), "Adapter '" + adapterPackage + "' / deviceType '" + deviceTypeId + "' not resolvable — uninstalled, apiVersion mismatch, or type removed?", null);
                    }
                    return new SensorAdapterService(controller);
                }
                AdapterDescriptor adapterDescriptor = (AdapterDescriptor) adapterDevice.getFirst();
                ScreenState screenState = (ScreenState) adapterDevice.getSecond();
                // The class of the second element picks the handler; each handler gets the
                // controller, the adapter descriptor and the cast descriptor.
                if (screenState instanceof Bluetooth3Descriptor) {
                    return new SimpleDevice(controller, adapterDescriptor, (Bluetooth3Descriptor) screenState);
                }
                if (screenState instanceof Bluetooth4Descriptor) {
                    return new Bt4SensorAdapter(controller, adapterDescriptor, (Bluetooth4Descriptor) screenState);
                }
                if (screenState instanceof UsbDescriptor) {
                    return new ConfigurableUsbSensor(controller, adapterDescriptor, (UsbDescriptor) screenState);
                }
                // Descriptors of any other class reach this call, and the method then returns
                // null.
                i2.m_2.a();
                return null;
            }
            default:
                // The message includes the type's string form, so the failing sensor can be
                // identified.
                throw new WireException("Unknown type " + sensorInfo.type, 14);
        }
    }

    @Override
    public final ConnectSensorDialogSetup getSettings() {
        // Built anew on each call from the sen_add_new_device string resource.
        StyledText noSource = new StyledText(R.string.sen_add_new_device, new StyledText[0], 0L, 252);
        // Five source types in a fixed order; the flag is true for BLUETOOTH and NET_GNSS and
        // false for BLUETOOTH_LE, USB and ANT.
        List<Sensor2> sources = GisUtils.asList(new Sensor2[]{new Sensor2(SensorType2.BLUETOOTH, true), new Sensor2(SensorType2.NET_GNSS, true), new Sensor2(SensorType2.BLUETOOTH_LE, false), new Sensor2(SensorType2.USB, false), new Sensor2(SensorType2.ANT, false)});
        return new ConnectSensorDialogSetup(noSource, sources);
    }
}

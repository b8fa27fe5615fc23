/*
 * Bluetooth device that receives waypoint sentences and shows them as temporary points on the map.
 * Its SocketReader of type 1 feeds text to the PointConverter obtained from lazyWriter, which
 * calls back into sendPoint and pointLayer. On connect it removes the old temporary APRS waypoint
 * item, requests the layer again and may apply a configured icon style.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.core.CoreUtils;
import app.events.UpdateEvent;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.map.layer.PointLayer;
import app.map.view.MapContent;
import app.points.TempLayers;
import app.providers.ProviderFunction;
import app.sensors3.SensorController;

import com.dradenia.gis.t4gis.R;

import locus.api.objects.geoData.Point;

import mapitem.MapItemUtils;
import kotlin.text.StringsKt;

public final class PointDevice extends BluetoothConnection {
    /**
     * Time of the last map refresh in epoch milliseconds; it starts at 0, so the first point sent
     * refreshes at once.
     */
    public long lastSendTime;
    public final GpsSensorValue pointLayer = new GpsSensorValue(R.string.point, null, 300000L, true, 48, 8);
    public final kotlin.Lazy lazyWriter;

    public PointDevice(SensorController sensors) {
        super(sensors);
        ProviderFunction provider = new ProviderFunction(this, 11);
        // The converter is built the first time its value is requested, which SocketReader does
        // when the first chunk arrives.
        lazyWriter = kotlin.LazyKt.lazy(provider);
    }

    @Override
    public final ConnectedThread createManager(BluetoothSocket socket) {
        // This reader gets type 1 and a ten-minute idle timeout of 600000 ms.
        return new SocketReader(this, socket);
    }

    public final void sendPoint(Point point) {
        PointLayer tempAprsWaypoints = TempLayers.getTempAprsWaypoints(false);
        if (tempAprsWaypoints != null) {
            tempAprsWaypoints.addPoint(point);
            // Points are added on every call; only the refresh is throttled. With lastSendTime at
            // 10000, a point at 10600 is added without a refresh and one at 11200 refreshes, since
            // 1200 exceeds 1000.
            long currentTimeMillis = System.currentTimeMillis();
            // refresh the map at most once per second
            if (currentTimeMillis - lastSendTime > 1000L) {
                MapContent map = MapContent.instance;
                if (map == null) {
                    map = CoreUtils.requireMapContent();
                }
                map.refreshOverlays();
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateEvent(14));
                lastSendTime = currentTimeMillis;
            }
        }
    }

    @Override
    public final SensorValue[] createReadings() {
        return new SensorValue[]{pointLayer};
    }

    @Override
    public final void onDeviceConnected2(String address, String attribution) {
        super.onDeviceConnected2(address, attribution);
        MapItemUtils.removeItem("TEMP_APRS_WAYPOINTS");
        PointLayer tempAprsWaypoints = TempLayers.getTempAprsWaypoints(true);
        if (tempAprsWaypoints != null) {
            String asmString = sensorInfo.getParameter("aprsIcon");
            // A missing or blank aprsIcon parameter leaves the layer's default style unchanged.
            if (asmString == null || StringsKt.isBlank(asmString)) {
                asmString = null;
            }
            if (asmString != null) {
                tempAprsWaypoints.setDefaultStyle(locus.api.objects.extra.c_2.b(asmString, false));
            }
        }
    }
}

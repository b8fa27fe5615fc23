package app.gps;

import com.dradenia.gis.t4gis.R;

import app.dashboard3.DashboardMetrics;

import java.util.List;

/**
 * Uses kind 9, so it starts at 0 with a 900000 ms timeout.
 */
public final class BatterySensorValue extends GenericSensorValue {
    public final List options = kotlin.collections.CollectionsKt.listOf(DashboardMetrics.BICYCLE_BATTERY);

    /** Shown while the device charges ("\u26a1"), empty otherwise; SocketReader sets it. */
    public String chargingLabel = "";

    public BatterySensorValue(boolean flag) {
        super(R.string.bicycle_battery, 9, flag);
    }
}

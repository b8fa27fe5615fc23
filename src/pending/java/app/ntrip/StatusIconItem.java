/*
 * A menu action whose icon and tint show a live status, chosen by sMode: 0 for the NTRIP client, 2
 * for connected sensors, 3 for the location fix, 7 for track recording and 8 for GPS. Each time
 * onToggled runs, it reads the current global state, picks a drawable and a colour, and passes
 * them with the toggled flag to updatePosition. Any other mode does nothing. A colour of 0 is
 * passed when no palette colour is picked.
 */
package app.ntrip;


import kotlin.collections.CollectionsKt;
import android.content.Intent;

import app.actions5.ActionListener;
import app.actions5.ButtonActionListener;
import app.actions5.MenuAction;
import app.collections2.ListUtils;
import app.colors.ColorPalette;
import app.gis.GisUtils;
import app.gps.ConnectionState;
import app.location.permission.LocationSourceType;
import app.location2.GnssManager;
import location.LocationState;
import app.ntrip3.NtripServiceManager;
import app.sensors3.SensorController;
import app.sensors3.SensorManager2;
import app.settings3.StateHolder;
import locus.ui.helpers.TrackUiHelpers;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;

import locus.api.objects.extra.Location;

import java.util.ArrayList;
import java.util.Iterator;

public final class StatusIconItem extends MenuAction {

    // selects which status (NTRIP, sensors, location, track recording, GPS) this item shows
    public final int sMode;

    /**
     * Constructor for a title given as a resource id.
     */
    public StatusIconItem(String id, int titleId, int iconId, ActionListener actionListener, int mode) {
        super(id, titleId, iconId, actionListener);
        this.sMode = mode;
    }

    @Override
    public void onToggled(boolean toggled) {
        int iconId;
        int color;
        int simulatedColor = 0;
        switch (this.sMode) {
            case 0:
                iconId = R.drawable.ic_ntrip_client;
                // Uses the active colour while the NTRIP service is enabled, and 0 otherwise.
                int ntripColor = ((Boolean) NtripServiceManager.enabled.getValue()).booleanValue() ? ColorPalette.active : 0;
                updatePosition(iconId, ntripColor, toggled);
                return;
            case 2: {
                iconId = R.drawable.ic_sensors_manager;
                SensorManager2 sensorManager2 = SensorManager2.INSTANCE;
                // Only sensors that currently have a controller take part; sensors without one are
                // left out of every check below.
                ArrayList sensorInfos = SensorManager2.getSensorInfos();
                ArrayList controllers = new ArrayList();
                for (SensorInfo sensorInfo : (ArrayList<SensorInfo>) sensorInfos) {
                    SensorManager2 sensorManager22 = SensorManager2.INSTANCE;
                    SensorController controller = SensorManager2.getController(sensorInfo);
                    if (controller != null) {
                        controllers.add(controller);
                    }
                }
                // first sensor reporting a battery level below 15
                Iterator it = controllers.iterator();
                Object lowBattery;
                while (true) {
                    if (!it.hasNext()) {
                        lowBattery = null;
                        break;
                    }
                    lowBattery = it.next();
                    SensorController controller = (SensorController) lowBattery;
                    // Notices that are not recent are skipped, so a stale reading cannot select
                    // the error colour. A recent value of 12 stops the loop and picks error, while
                    // 15 or more moves on to the next controller.
                    if (!controller.getState().getNotice().isRecent()) {
                        continue;
                    }
                    Object level = controller.getState().getNotice().value;
                    if (((Number) level).intValue() < 15) {
                        break;
                    }
                }
                if (lowBattery != null) {
                    updatePosition(iconId, ColorPalette.error, toggled);
                    return;
                }
                // With no low reading, any controller that is not tracking data gives the warning
                // colour.
                Iterator it2 = controllers.iterator();
                Object notTracking = null;
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((SensorController) next).getConnectionStatus() != ConnectionState.TRACKING_DATA) {
                        notTracking = next;
                        break;
                    }
                }
                if (notTracking != null) {
                    updatePosition(iconId, ColorPalette.warning, toggled);
                    return;
                }
                // By this point every controller is tracking data, so a non-empty list yields the
                // active colour and an empty list keeps 0.
                if (!controllers.isEmpty()) {
                    for (Object item : controllers) {
                        if (((SensorController) item).getConnectionStatus() == ConnectionState.TRACKING_DATA) {
                            continue;
                        }
                        updatePosition(iconId, simulatedColor, toggled);
                        return;
                    }
                    simulatedColor = ColorPalette.active;
                }
                updatePosition(iconId, simulatedColor, toggled);
                return;
            }
            case 3: {
                LocationState locationState = LocationState.INSTANCE;
                Location location = LocationState.getLocation(true);
                iconId = R.drawable.ic_gps_on_no_fix;
                // With a fix the icon is ic_gps_on. It is tinted with the error colour unless
                // StateHolder is active and one of its last two items has a D value equal to this
                // location's.
                if (GisUtils.hasFix(location)) {
                    Object match = null;
                    Iterator it5 = CollectionsKt.takeLast(StateHolder.items, 2).iterator();
                    while (it5.hasNext()) {
                        Object next = it5.next();
                        if (((Location) next).D == location.D) {
                            match = next;
                            break;
                        }
                    }
                    if (match == null || !StateHolder.active) {
                        simulatedColor = ColorPalette.error;
                    }
                    iconId = R.drawable.ic_gps_on;
                } else if (!GisUtils.isWaitingForFix(location)) {
                    if (!GnssManager.isEnabled()) {
                        iconId = R.drawable.ic_gps_off;
                    }
                }
                updatePosition(iconId, simulatedColor, toggled);
                return;
            }
            case 7:
                // The colour is 0 when not recording. While recording it is warning if
                // TrackUiHelpers.isInitialized is set, and active otherwise.
                if (!TrackUiHelpers.isTrackRecording) {
                    color = 0;
                } else if (TrackUiHelpers.isInitialized) {
                    color = ColorPalette.warning;
                } else {
                    color = ColorPalette.active;
                }
                iconId = R.drawable.ic_track_record;
                updatePosition(iconId, color, toggled);
                return;
            case 8: {
                LocationState locationState = LocationState.INSTANCE;
                Location location = LocationState.getLocation(true);
                iconId = R.drawable.ic_gps_off;
                // A fix gives the active colour, and the assisted variant of the on icon when
                // Prefs.gps.assistedFix is set.
                if (GisUtils.hasFix(location)) {
                    iconId = !Prefs.gps.assistedFix ? R.drawable.ic_gps_on : R.drawable.ic_gps_on_ap_fix;
                    simulatedColor = ColorPalette.active;
                } else if (!GisUtils.isWaitingForFix(location)) {
                    if (GnssManager.isEnabled()) {
                        iconId = Prefs.gps.assistedFix ? R.drawable.ic_gps_on_ap_no_fix : R.drawable.ic_gps_on_no_fix;
                        simulatedColor = ColorPalette.warning;
                    }
                } else {
                    iconId = Prefs.gps.assistedFix ? R.drawable.ic_gps_on_ap_no_fix : R.drawable.ic_gps_on_no_fix;
                    simulatedColor = ColorPalette.warning;
                }
                // A simulated location source overrides every other case with the error colour;
                // for example, a fix under simulation still shows the on icon but tinted error.
                updatePosition(iconId,
                        GnssManager.getSource().getProvider() == LocationSourceType.SIMULATION ? ColorPalette.error : simulatedColor,
                        toggled);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Full constructor that passes the title object, listeners, intent, preference and flags to
     * MenuAction and keeps the mode.
     */
    public StatusIconItem(String id, Object title, int iconId, ActionListener actionListener,
            ButtonActionListener buttonListener, Intent intent, PrefBoolean pref, int flags, int mode) {
        super(id, title, iconId, actionListener, buttonListener, intent, pref, flags);
        this.sMode = mode;
    }
}

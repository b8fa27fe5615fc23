/*
 * Reacts to application events delivered through EventBus subscriptions: GNSS location accuracy
 * against the selected tolerance, sensor connection, data, add and remove events, project opening,
 * status text, backups and map source providers. Location events are handled on the posting thread
 * and keep a rolling window in the shared ToleranceStoreKt.lastLocations list, from which the
 * accuracy-valid flag and sound notifications are derived; every other handler runs on the main
 * thread. Sensor-data and provider handlers work on ProjectsManager's active project; provider
 * events are ignored without one, and sensor data then only shows a toast. Sensor add and remove
 * events keep GnssManager's active GNSS id in step, and the two overriding handlers call the
 * inherited handler before their own work.
 */
package app.project.events;

import android.app.Activity;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerMap;
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify;


import app.holder.BackupEvent;
import app.holder.LocationFlag;
import app.holder.LocusEventHandler;
import app.holder.NonNullProviderHolder;
import app.holder.ProviderHolder;
import app.holder.StringTag;
import app.holder.UserProfileEntry;

import app.attachment.AttachmentUtils;
import app.map4.CalibrationPoint;
import app.map4.MapViewport;
import app.checks.Branches;
import app.common.AppContext;
import app.core.ResUtils;
import app.crs2.CrsBounds;
import app.crs2.CrsMetadata;
import app.crs2.CrsUtils;
import app.image.MultiHandler;
import app.location3.FileUtils;
import app.location2.GnssManager;
import app.gps.ConnectionState;
import app.gps.OnSensorAdded;
import app.gps.OnSensorDataReceived;
import app.gps.OnSensorRemoved;
import app.gps.OnSensorStateChanged;
import geo.LocationUtils;
import app.util4.AppUtils;
import app.gnss.settings.GnssPrefs;
import app.tolerance.ToleranceStore;
import app.project2.ProjectsManager;
import app.sensors3.SensorType;
import app.coordinate.ServiceHelpers;
import app.map.view.MapContent;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import app.tolerance.ToleranceStoreKt;
import app.util.AppUtilKt;
import app.viewport.ViewportFactory;

import java.util.ArrayList;
import java.util.List;

import locus.api.objects.extra.Location;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class BaseMainEventHandler extends LocusEventHandler {

    /**
     * @see LocationFlag
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onEvent(LocationFlag it) {
        // Handle accuracy of the new location against the active tolerance
        Location location = it.location;
        // A location is handled only when LocationUtils.isValid accepts it and c((byte) 13)
        // returns non-null; any other location falls through to the end and marks accuracy
        // invalid.
        if (LocationUtils.isValid(location) && location.c((byte) 13) != null) {
            // The window is the shared list ToleranceStoreKt.lastLocations, so it persists across
            // events; the new location is appended before pruning and is always kept, since its
            // own gap is zero.
            ArrayList<Location> locations = ToleranceStoreKt.lastLocations;
            locations.add(location);

            // drop locations older than 10 seconds
            long time = location.D;
            // Walks backwards so remove(i) does not shift indices still to be visited. Example:
            // with D values 1000, 5000, 12000 and a new 15000, the gaps are 14000, 10000, 3000 and
            // 0, so only the first is dropped, because a gap must exceed 10000 and an equal gap is
            // kept.
            for (int i = locations.size() - 1; i >= 0; i--) {
                if (time - locations.get(i).D > 10000L) {
                    locations.remove(i);
                }
            }

            // keep only the last four locations
            while (locations.size() > 4) {
                // Removes from the front, so afterwards index 0 is the oldest and index 3 the
                // newest of the four kept.
                locations.remove(0);
            }
            // Fewer than four after pruning, for example three fixes within the time span, gives
            // no verdict: accuracy is set invalid and no sound is played.
            if (locations.size() < 4) {
                LogCategory category = LogCategory.GENERAL;
                // Debug output is written only when the category's minimum priority value is at
                // most 3; the custom Logger.logger is used if set, otherwise LoggerDefault.
                if (category.minPriority.value <= 3) {
                    ILogger customLogger = Logger.logger;
                    (customLogger == null ? LoggerDefault.INSTANCE : customLogger)
                            .logDebug(Logger.buildTag(category, null),
                                    "handleNewLocationAccuracy(), not yet enough locations to handle");
                }
                ToleranceStoreKt.setAccuracyValid(false);
                return;
            }

            // Accuracy counts as valid when neither of the two newest locations exceeds the
            // selected tolerance.
            Tolerance tolerance = (Tolerance) ToleranceStore.selectedToleranceState.getValue();
            ToleranceStoreKt.setAccuracyValid(!tolerance.isExceeded(locations.get(2))
                    && !tolerance.isExceeded(locations.get(3)));

            // notify when accuracy got within the tolerance
            APrefSoundVibrateNotify reachedNotify = GnssPrefs.accuracyGoodPref;
            // Notifies only on a transition: the two oldest exceed the tolerance and the two
            // newest do not. Example: an exceeded pattern of true, true, false, false plays the
            // good-accuracy notifier, while true, false, false, false plays nothing.
            if (reachedNotify.enabled && tolerance.isExceeded(locations.get(0)) && tolerance.isExceeded(locations.get(1))
                    && !tolerance.isExceeded(locations.get(2)) && !tolerance.isExceeded(locations.get(3))) {
                reachedNotify.getNotifier().play(null);
            }

            // notify when accuracy got out of the tolerance
            APrefSoundVibrateNotify lostNotify = GnssPrefs.accuracyBadPref;
            // The mirror case: false, false, true, true plays the bad-accuracy notifier. Both
            // checks need two matching fixes on each side, so a single outlier does not trigger a
            // sound.
            if (lostNotify.enabled && !tolerance.isExceeded(locations.get(0)) && !tolerance.isExceeded(locations.get(1))
                    && tolerance.isExceeded(locations.get(2)) && tolerance.isExceeded(locations.get(3))) {
                lostNotify.getNotifier().play(null);
            }
            return;
        }
        ToleranceStoreKt.setAccuracyValid(false);
    }

    /**
     * @see OnSensorStateChanged
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorStateChanged it) {
        // Pole height is written to the sensors only when a sensor reaches TRACKING_DATA; other
        // states are ignored.
        if (it.state == ConnectionState.TRACKING_DATA) {
            AppUtilKt.writePoleHeightChangeToSensors();
        }
    }

    /**
     * @see OnSensorDataReceived
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorDataReceived it) {
        SensorType measuringDevice = SensorType.MEASURING_DEVICE;
        SensorType measuringDeviceAlt = SensorType.MEASURING_DEVICE_ALT;
        // Builds the list of measuring-device types that are enabled; a disabled type becomes null
        // and is filtered out, so with both disabled the list is empty and no data is saved.
        List<SensorType> types = ArraysKt.filterNotNull(new SensorType[]{
                measuringDevice.isEnabled() ? measuringDevice : null,
                measuringDeviceAlt.isEnabled() ? measuringDeviceAlt : null});
        if (types.contains(it.sensor.connection.device.type)) {
            Activity activity = AppContext.currentActivity;
            // A finishing activity is treated the same as having no activity.
            if (activity == null || activity.isFinishing()) {
                activity = null;
            }

            if (activity != null) {
                // With a usable activity the measurement is saved to a layer of the active
                // project; the cast expects the current activity to be a MainActivityGis.
                Project project = ProjectsManager.getInstance().getActiveProject();
                if (project == null) {
                    ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.no_project_active);
                    return;
                }
                AppUtils.saveMeasurementToLayer((MainActivityGis) activity, project, it.sensor);
                return;
            }

            // Without a usable activity the data is not saved and only a warning toast is shown.
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
            toast.text = "T:Main screen not visible";
            toast.show(0L);
        }
    }



    /**
     * @see UserProfileEntry
     */
    @Override @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserProfileEntry it) {
        // The inherited handler runs first, then the states of all projects are refreshed.
        super.onEvent(it);

        // Refresh project states
        ProjectsManager.getInstance().updateProjectStates();
    }

    /**
     * @see ProjectStateChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ProjectStateChangedEvent event) {
        // Only opening matters; CLOSED events leave the projection unchanged.
        if (event.newState != ProjectState.OPENED) {
            return;
        }

        Project project = event.project;
        // The projection string is looked up in the CRS database by the project's zoomLevel value.
        String projString = CrsUtils.getCrsDatabase().getDao().getProjString(project.zoomLevel);

        // For a null or blank projection string an error is logged, when the category allows
        // priority 6, and the current projection stays as it was.
        if (projString == null || StringsKt.isBlank(projString)) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger customLogger = Logger.logger;
                ILogger logger = customLogger == null ? LoggerDefault.INSTANCE : customLogger;
                logger.logError(Logger.buildTag(category, null),
                        "refreshProject(" + project + "), unable to find " + project.zoomLevel + " projection",
                        null);
            }
            return;
        }

        // initialize new transformation
        MapContent taskQueue = ServiceHelpers.getMainTaskQueue();
        MapViewport viewport = null;
        // Builds a viewport from the CRS bounds by pinning the pixel corners (0,0), (width,0),
        // (0,height) and (width,height) to left/top, right/top, left/bottom and right/bottom.
        // Example: bounds 2000 wide and 1000 high map pixel (2000,1000) to the right/bottom
        // corner.
        CrsMetadata crsMetadata = CrsUtils.getCrsMetadata(project.zoomLevel);
        if (crsMetadata != null) {
            CrsBounds crsBounds = crsMetadata.getBoundsCrs();
            if (crsBounds != null) {
                ArrayList<CalibrationPoint> list = new ArrayList<>();
                list.add(new CalibrationPoint(0.0, 0.0, crsBounds.left, crsBounds.top));
                list.add(new CalibrationPoint(crsBounds.width, 0.0, crsBounds.right, crsBounds.top));
                list.add(new CalibrationPoint(0.0, crsBounds.height, crsBounds.left, crsBounds.bottom));
                list.add(new CalibrationPoint(crsBounds.width, crsBounds.height, crsBounds.right, crsBounds.bottom));
                // Width and height are truncated to long for the viewport size.
                viewport = ViewportFactory.create(list, (long) crsBounds.width, (long) crsBounds.height);
            }
        }
        // Missing metadata or bounds falls back to a default MapViewport, so the projection string
        // is still applied.
        taskQueue.setProjection(projString, viewport == null ? new MapViewport() : viewport);
    }

    /**
     * @see StringTag
     */
    @Override @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringTag it) {
        super.onEvent(it);

        // show toast
        String text = it.text;
        // Blank text shows no toast, although the inherited handler has already run.
        if (StringsKt.isBlank(text)) return;
        // Branches on the owner's ordinal; owners 0, 1 and 2 each get an INFO toast whose duration
        // is MEDIUM when the prolonged-toast boolean resource reads true and SHORT otherwise.
        switch (it.owner.ordinal()) {
            case 0:
            case 1: {
                ToastDuration duration = ResUtils.getBool(
                        R.bool.param_start_pause_tracking_toast_prolonged, true
                ) ? ToastDuration.MEDIUM : ToastDuration.SHORT;
                ToastPresenter toast = new ToastPresenter(NotificationLevel.INFO, duration, null);
                toast.text = text;
                toast.show(0L);
                break;
            }
            case 2: {
                ToastDuration duration = ResUtils.getBool(
                        R.bool.param_start_pause_tracking_toast_prolonged, true
                ) ? ToastDuration.MEDIUM : ToastDuration.SHORT;
                ToastPresenter toast = new ToastPresenter(NotificationLevel.INFO, duration, null);
                toast.text = text;
                toast.show(0L);
                break;
            }
            // Any other ordinal goes to Branches.unreachable().
            default:
                Branches.unreachable();
                break;
        }
    }

    /**
     * @see BackupEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(BackupEvent it) {
        // Clear attachments
        FileUtils.deleteDirectory(AttachmentUtils.getAttachmentDir(), true);
    }

    /**
     * @see ProviderHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ProviderHolder it) {
        // Does nothing without an active project.
        Project project = ProjectsManager.getInstance().getActiveProject();
        if (project == null) return;

        // Mark all map layers of the source as loaded
        for (LayerMap layerMap : project.getMapLayersForSource(it.provider.sourceId)) {
            // Every map layer whose source matches the provider's sourceId is flagged as loaded.
            project.setMapLayerLoaded(layerMap, true);
        }
    }

    /**
     * @see NonNullProviderHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(NonNullProviderHolder it) {
        Project project = ProjectsManager.getInstance().getActiveProject();
        if (project == null) return;

        // Deletes each map layer of the provider's source from the active project.
        for (final LayerMap layerMap : project.getMapLayersForSource(it.provider.sourceId)) {
            try {
                project.deleteLayer(layerMap);

            } catch (Exception e) {
                // The first failing deletion is passed to MultiHandler.p and ends the handler, so
                // the layers after it are left in place.
                MultiHandler.p(e);
                return;
            }
        }
    }

    /**
     * @see OnSensorAdded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorAdded it) {
        // Activate GNSS if needed
        SensorInfo sensorInfo = it.sensorInfo;
        // Only sensor types that support an antenna offset become the active GNSS; other types
        // leave the current selection.
        if (sensorInfo.type.supportsAntennaOffset) {
            GnssManager.setActiveGnss(sensorInfo.id);
        }
    }

    /**
     * @see OnSensorRemoved
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorRemoved it) {
        // Deactivate GNSS if needed
        SensorInfo sensorInfo = it.sensorInfo;
        // The active GNSS is cleared to 0 only when the removed sensor is the active one; removing
        // any other sensor changes nothing.
        if (GnssManager.getActiveGnss() == sensorInfo.id) {
            GnssManager.setActiveGnss(0L);
        }
    }
}

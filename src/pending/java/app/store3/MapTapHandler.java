/*
 * Map tap callbacks shared by several screens, where the mode set at construction picks both the
 * owner type and the behavior. Mode 0 serves a store map preview, mode 1 a store map fragment,
 * mode 2 the main map activity, and any other mode a location-picking screen. Tapped items arrive
 * as lists of label targets that are filtered in place and, in onItemsAdded, usually passed to a
 * tap resolver with a mode-specific callback. Mode 2 also reacts to location changes by replacing
 * the shared search point with a new loading label and starting an address lookup.
 */
package app.store3;

import android.os.AsyncTask;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.getLocation.GetLocationFromMap;
import com.dradenia.locus.features.store.gui.StoreMapPreview;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.data.DbItemSimple;
import com.dradenia.locus.maps.MapScreenView;
import com.dradenia.locus.maps.items.utils.MapItemAction;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefMapControlStyle;

import java.util.ArrayList;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;

import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.format.ErrorFormatter;
import app.helper.FragmentHelper;
import app.geo4.PointHelper;
import app.geocache.util.LocusUtils;
import app.geometry.validation.GeometryValidator;
import app.gis.GisUtils;
import app.handler.MultiCallback;
import app.locus.handlers.TaggedDispatcher;
import app.map.input.GeoPoint;
import geometry.ScreenPoint;
import app.map.points.LabelTarget;
import app.map.popup.PointLabelPopup;
import app.map.screen.AddressLookupTask;
import app.store.ui2.StoreMapFragment;
import app.task.ScheduledTask;
import app.text.HtmlFormatter;
import app.ui.delegate.MultiRoleDelegate;
import app.util4.AppUtils;
import app.util7.Dispatcher;
import mapitem.MapItemUtils;
import selecteditems.SelectedItemsFragment;

/**
 * This class is used to handle map 'tap actions' used across application.
 *
 */
public final class MapTapHandler extends LocusUtils {
    public final Object owner;

    public final int mode;

    public MapTapHandler(Object obj, int type) {
        super();
        this.mode = type;
        owner = obj;
    }

    @Override
    public void onMapItemSelected(MapScreenView mapScreenView, ScreenPoint screenPoint, GeoPoint geoPoint) {
        // In mode 2 the base selection runs only for the control style compared here; any other
        // style toggles the activity's controls panel instead.
        switch (mode) {
            case 2:
                if (Prefs.mapControlStyle.style == PrefMapControlStyle.googleStyleValue) {
                    super.onMapItemSelected(mapScreenView, screenPoint, geoPoint);
                } else {
                    ((MainActivityGis) owner).controlsPanel.toggle();
                }
                return;
            default:
                // Every mode except 2 keeps the base selection.
                super.onMapItemSelected(mapScreenView, screenPoint, geoPoint);
        }
    }

    @Override
    public void onItemsLoaded(ArrayList arrayList) {
        // Filtering works by changing the passed list in place rather than returning a new one.
        switch (mode) {
            case 0:
                // When the preview does not allow selection, every loaded item is removed.
                if (!((StoreMapPreview) owner).selectionAllowed) {
                    arrayList.clear();
                }
                return;
            case 2:
                // remove simple database items if the current configuration requires it
                if (ServiceHelpers.getMainTaskQueue().getConfig().isRestricted()) {
                    // Walking from the end keeps the indexes of unvisited entries valid while
                    // entries are removed; with A, B (simple), C the loop checks C, removes B at
                    // index 1, then checks A.
                    for (int i = arrayList.size() - 1; i > -1; i--) {
                        LabelTarget labelTarget = (LabelTarget) arrayList.get(i);
                        if (labelTarget.geoData instanceof DbItemSimple) {
                            arrayList.remove(i);
                        }
                    }
                }
            // Mode 2 falls through to here; modes 1 and other values leave the loaded items
            // untouched.
            default:
        }
    }

    @Override
    public final void onItemsAdded(ScreenPoint sc, ArrayList arrayList2) {
        switch (mode) {
            case 0:
                // An empty list makes mode 0 return without calling the resolver.
                if (arrayList2.size() != 0) {
                    // Only map actions are kept, so in the preview taps on ordinary items resolve
                    // to nothing.
                    for (int i2 = arrayList2.size() - 1; i2 >= 0; i2--) {
                        if (!(((LabelTarget) arrayList2.get(i2)).geoData instanceof MapItemAction)) {
                            arrayList2.remove(i2);
                        }
                    }
                    ErrorFormatter.resolveTap(sc, arrayList2, new MultiRoleDelegate((StoreMapPreview) this.owner, 10));
                    return;
                }
                return;
            case 1:
                // Mode 1 keeps only points and, unlike mode 0, calls the resolver even when
                // nothing is left.
                for (int i3 = arrayList2.size() - 1; i3 >= 0; i3--) {
                    if (!(((LabelTarget) arrayList2.get(i3)).geoData instanceof Point)) {
                        arrayList2.remove(i3);
                    }
                }
                ErrorFormatter.resolveTap(sc, arrayList2, new Dispatcher((StoreMapFragment) this.owner, 12));
                return;
            case 2:
                // With nothing tapped the resolver still runs, with an empty list and a callback
                // bound to this handler.
                if (arrayList2.isEmpty()) {
                    ErrorFormatter.resolveTap(sc, arrayList2, new TaggedDispatcher(this, 18));
                    return;
                } else if (!((MainActivityGis) this.owner).isResumedOrPaused()) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 5) {
                        ILogger current = Logger.logger;
                        ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                        String tag = Logger.getTag(logCategory, null);
                        MainActivityGis mainActivityGis = (MainActivityGis) this.owner;
                        logger.logWarning(tag, "onTapSingleSelected(" + sc + ", " + arrayList2 + "), activity '" + mainActivityGis + "' in invalid state", null);
                        return;
                    }
                    return;
                } else {
                    // show for multiple selected items
                    GeometryValidator geometryValidator = new GeometryValidator(this, 10);
                    // A single item is selected directly; two or more open a dialog listing them,
                    // with the same validator serving as the dialog's adapter.
                    if (arrayList2.size() == 1) {
                        geometryValidator.select(sc, ((LabelTarget) arrayList2.get(0)).geoData);
                        return;
                    }
                    SelectedItemsFragment fragment = new SelectedItemsFragment();
                    fragment.listState = sc;
                    fragment.selectedItems = arrayList2;
                    fragment.adapter = geometryValidator;
                    FragmentHelper.showDialog((MainActivityGis) this.owner, fragment, "DIALOG_TAG_SELECTED_ITEMS");
                    return;
                }
            default:
                // The tap's screen pixels are turned into a map location, which only the empty
                // case uses.
                Location location2 = ((GetLocationFromMap) this.owner).mapFragment.getMapScreen().getProjection().fromPixels(sc.x, sc.y);
                if (arrayList2.isEmpty()) {
                    // An empty tap adds a selectable action at that location, with an empty
                    // message.
                    addTapAction(ResourceStrings.getString(R.string.tap_to_select), "", location2);
                    return;
                } else {
                    ErrorFormatter.resolveTap(sc, arrayList2, new MultiCallback(this, 29));
                    return;
                }
        }
    }

    /**
     * Adds a map action at the location whose task carries the message and location, then updates
     * the bottom panel; the casts require the owner to be a location-picking screen.
     */
    public void addTapAction(String title, String message, Location location) {
        // init new map action
        MapItemAction action = new MapItemAction(title, new ScheduledTask(this, message, location, 11));
        // add action to map and update panel
        ((GetLocationFromMap) owner).mapFragment.getMapItems().add(action, location);
        ((GetLocationFromMap) this.owner).bottomPanel.setState(8, true);
    }

    @Override
    public void onLocationChanged(ScreenPoint sc, Location location, boolean poi) {
        // Only mode 2 reacts; other modes ignore location changes.
        switch (mode) {
            case 2:
                // get map locally
                MapScreenView mapScreen = ((MainActivityGis) owner).mapView;
                // Calling getClass throws if the map view is null, which stops the method before
                // any shared state changes.
                mapScreen.getClass();
                ILogger defaultLogger = LoggerDefault.INSTANCE;

                // check if previous point was already defined
                GeoData previousPoint = AppUtils.currentPoint;
                // An earlier search point is deleted first, unless the billing manager's active
                // point exists and matches it in field a.
                if (previousPoint != null) {
                    Point pointToDelete;
                    // check if current geodata is still valid
                    if (previousPoint == null) {
                        LogCategory logCategory = LogCategory.DEFAULT;
                        if (logCategory.minPriority.value <= 5) {
                            ILogger current = Logger.logger;
                            (current == null ? defaultLogger : current)
                                    .logWarning(Logger.buildTag(logCategory, null), "isGuidanceToPoint(), invalid waypoint", null);
                        }
                        pointToDelete = AppUtils.currentPoint;
                        pointToDelete.getClass();
                        AppUtils.deletePoint(pointToDelete, true);
                    } else {
                        GeoData target = ServiceHelpers.getBillingManager().getActivePoint();
                        if (target == null || target.a != previousPoint.a) {
                            pointToDelete = AppUtils.currentPoint;
                            pointToDelete.getClass();
                            AppUtils.deletePoint(pointToDelete, true);
                        }
                    }
                    // reset navigation variables
                    AppUtils.lastReceivedTime = 0L;
                    // Both shared fields are reset whether or not the point was deleted.
                    AppUtils.currentPoint = null;
                }

                // get text title
                String title;
                // With poi false the plain loading text is used; with poi true, the map-center
                // loading text.
                if (!poi) {
                    title = ResourceStrings.getString(R.string.loading);
                } else {
                    title = ResourceStrings.getString(R.string.loading_map_center);
                }

                // create new text label
                Point newPoint = new Point();
                GisUtils.setGeoDataFlag(newPoint, (byte) 51);
                title.getClass();
                newPoint.b = title;
                PointHelper.updateLocation(newPoint, new Location(location), true, true);
                float baseSize = locus.api.objects.extra.c_2.a;
                newPoint.f = locus.api.objects.extra.c_2.b("icon_search_on_map.png", true);
                // The new point becomes the shared current point and its field a is stored as the
                // last received time, so the next call finds and replaces it.
                AppUtils.currentPoint = newPoint;
                AppUtils.lastReceivedTime = newPoint.a;
                ErrorFormatter.redrawRequested = true;

                // log the tap
                LogCategory logCategory = LogCategory.DEFAULT;
                // Debug logging runs only when the default category's minimum priority is at most
                // 3.
                if (logCategory.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    (current != null ? current : defaultLogger)
                            .logDebug(Logger.buildTag(logCategory, null),
                                    HtmlFormatter.concat(")",
                                            new StringBuilder("onMapTapLong(").append(mapScreen).append(", ").append(location)
                                                    .append(", "), poi));
                }

                // execute background task for loading address data
                new AddressLookupTask(location, mapScreen, newPoint).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // refresh map content
                mapScreen.getMapContent().refresh();

                // show label popup
                PointLabelPopup pointLabelPopup = new PointLabelPopup(MapItemUtils.resolvePoint(newPoint));
                // The address lookup runs on the shared thread pool, so the popup is added at once
                // and still shows the loading title.
                mapScreen.getMapLabels().addLabel(pointLabelPopup, location);
            default:
        }
    }
}

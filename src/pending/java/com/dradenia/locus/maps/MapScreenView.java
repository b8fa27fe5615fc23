/*
 * Hosts an interactive map as a FrameLayout: a container of MapViewBg views draws the map, a
 * MapViewLabels layer shows item labels above it, and setBasicComponents inflates compass, scale
 * and attribution controls on top, all bound to one MapContent. initMapContent runs from every
 * constructor and rebuilds the background and label children, the touch helpers and the controls
 * holder, so setBasicComponents and setParentBounds belong after it. Touch events pass through
 * onTouchEvent in a fixed order: double-tap-and-drag zoom in zoomHelper, point editing on the
 * content's MapSelection, multi-pointer handling with an optional two-finger measurement line
 * (activeLine), then the gesture detector from initGestures. Wheel scrolling zooms in
 * onGenericMotionEvent, and getNearestItems turns a screen point into a throttled item search
 * whose result goes to itemsHandler.
 */
package com.dradenia.locus.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import actions.LocationActionTask;
import anim.ViewVisibility;
import audio.DelayedActionTask;
import app.autozoom.StartupGate;
import build.BuildFlags;
import calc.HtmlFormatter;
import checks.StreamCloser;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.coordinate.ServiceHelpers;
import app.ui.delegate.MultiRoleDelegate;
import label.LabelPlacer;
import app.map.layer.DirectionArrowLayer;
import app.map.layer.MapItem;
import app.map.layer.PinchTouchInfo;
import app.map.layer.RepaintReason;
import nearby.NearestItemsFinder;
import app.map.points.IconCache;
import app.map.points.LabelTarget;
import app.map.screen.MapDisplayMode;
import app.map.screen.MapEventListener;
import app.map.screen.MapInfoClickListener;
import app.selection.GeometryType;
import app.selection.MapSelection;
import app.selection.MapSelectionContent;
import app.selection.RouteLayer;
import app.selection.ScrollAlignment;
import app.selection.SelectionSnapshot;
import app.store.ui.StoreSection;
import app.ui.support.FontLoader;
import text.StringFormatter;
import app.map.layer2.TileLayer;
import app.map3.MapTransform;
import app.ui4.ViewTask;
import app.ui4.ViewUtils;
import app.util5.AppUtils;
import app.map.view.MapContent;
import app.map.view.MapGestureHandler;
import app.map.view.MapScaleHandler;
import app.map.view.MapViewState;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.android.library.androidCore.ui.views.CircleButton;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.gui.MapViewBg;
import com.dradenia.locus.maps.gui.custom.CompassView;
import com.dradenia.locus.maps.gui.custom.ScaleView;
import com.dradenia.locus.maps.gui.labels.MapViewLabels;
import com.dradenia.locus.maps.items.utils.MapItemAction;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;
import com.google.android.gms.common.api.internal.c0_2;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import geometry.ScreenPoint;
import geometry.ScreenSize;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * Child order matters for drawing: initMapContent adds backgroundContainer first and the labels
 * second, and setBasicComponents inflates the controls last, so each later group draws over the
 * earlier ones.
 */
public class MapScreenView extends FrameLayout implements StartupGate {

    /**
     * Kept to create the child views (backgrounds, labels) and the gesture detector wrapper.
     */
    public final Context context;
    /**
     * Set only by initMapContent; transforms, the camera, the navigator, the item manager and the
     * selection are all reached through it.
     */
    public MapContent mapContent;
    /**
     * Receives every non-null list from getNearestItems and the two-pointer quick tap through
     * onMapView; initMapContent replaces it with a new FontLoader(11).
     */
    public MapEventListener itemsHandler;

    /**
     * 0 until the first setCorrectBackgrounds call, then 1, 2 or 3; setCorrectBackgrounds compares
     * against it to skip rebuilding the same layout.
     */
    public int backgroundMode;
    /**
     * Holds only MapViewBg children, filled by setCorrectBackgrounds; requestRender invalidates
     * each of them.
     */
    public FrameLayout backgroundContainer;

    /**
     * A new StoreSection per initMapContent whose mapView points back at this view;
     * setBasicComponents fills its compass, scale, attribution and extra bottom views.
     */
    public StoreSection componentsHolder;

    /** {@link #componentsHolder}, the controls laid over the map, under the name the map content uses. */
    public StoreSection getControls() {
        return componentsHolder;
    }

    // GESTURE LISTENER
    public MapViewState zoomHelper;
    /**
     * Gates the double-tap-and-drag zoom block in onTouchEvent; initMapContent sets it to true.
     */
    public boolean allowScaleZoom;

    /**
     * Forwarded to componentsHolder both by setParentBounds and again at the end of
     * setBasicComponents, so the newly inflated controls get it too.
     */
    public LabelPlacer parentBounds;
    public MapViewLabels labels;
    /**
     * Fed pointer down, move and pointer up events with the camera rotation; while its active flag
     * is set, onTouchEvent consumes the event and skips the gesture detector.
     */
    public MapScaleHandler touchHandler;
    public MapGestureHandler gestureListener;
    /**
     * Its target is cast to GestureDetector in onTouchEvent to toggle long press and feed events;
     * initGestures replaces it together with gestureListener.
     */
    public MultiRoleDelegate gestureWrapper;

    /**
     * Time of the last two- or three-pointer quick tap or pointer up.
     */
    public long lastActionTime;
    /**
     * Measurement line between two fingers, created on a second pointer down when the
     * twoFingerMeasurement pref is on and reset to null by cancelLineEdit.
     */
    public DirectionArrowLayer activeLine;
    /**
     * Updated at the start of every touch event handled while the view is enabled.
     */
    public long lastTouchTime;

    /**
     * Largest pointer count seen while touchHandler was active during the current gesture; zeroed
     * on ACTION_DOWN and ACTION_UP.
     */
    public int tapCount;
    /**
     * Holds the time of the last ACTION_DOWN and is zeroed on ACTION_UP; ACTION_UP measures its
     * 200 ms tap window from it.
     */
    public long lastUpTime;

    /**
     * The three framework constructors use the shared MapContent returned by
     * ServiceHelpers.getMainTaskQueue().
     */
    public MapScreenView(Context context) {
        super(context);

        this.context = context;
        initMapContent(ServiceHelpers.getMainTaskQueue());
    }

    public MapScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initMapContent(ServiceHelpers.getMainTaskQueue());
    }

    public MapScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initMapContent(ServiceHelpers.getMainTaskQueue());
    }

    /**
     * Binds the view to the given content instead of the shared one.
     */
    public MapScreenView(final Context context, MapContent mapContent) {
        super(context);
        this.context = context;
        initMapContent(mapContent);
    }

    /**
     * Can run again to switch content: unbinding and removing all children first keeps a second
     * call from stacking a second background container, label layer or control set.
     */
    public final void initMapContent(MapContent mc) {
        this.mapContent = mc;

        ViewUtils.unbindViews2(this, false);
        removeAllViews();

        touchHandler = new MapScaleHandler(this);

        // The items listener is replaced on every call, so a listener set earlier does not survive
        // a content switch.
        itemsHandler = new FontLoader(11);

        FrameLayout bc = new FrameLayout(context);
        this.backgroundContainer = bc;
        addView(bc, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // setCorrectBackgrounds picks the layout from the flags and prefs and adds views only when
        // that layout differs from backgroundMode.
        setCorrectBackgrounds(false);

        StoreSection ch = new StoreSection();
        ch.mapView = this;
        this.componentsHolder = ch;

        // Added after the background container, so labels draw above the map.
        this.labels = new MapViewLabels(context, this);
        addView(labels, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The gesture detectors are rebuilt for this view, discarding any detector state from the
        // previous content.
        initGestures();
        zoomHelper = new MapViewState(this);

        // Drops a measurement line left under the key onTouchEvent registers it with, so it does
        // not linger in this content.
        mc.getItemManager().removeItem("MAP_ITEM_MULTITOUCH_MAP_ITEM");
        setAllowScaleZoom(true);
    }

    /**
     * Initialize gesture listeners for device
     */
    public final void initGestures() {
        // Each call builds a fresh listener and detector; setEnabled and the end of a drag zoom
        // call it, which drops whatever the old detector had tracked of a gesture in progress.
        gestureListener = new MapGestureHandler(this);

        gestureWrapper = new MultiRoleDelegate(context, gestureListener);
    }

    /**
     * Get source of current request for repainting action.
     */
    public RepaintReason getCurrentRequestSource() {
        // The moving flag wins; only when it is off does the navigator's b value decide between
        // MAP_MOVE (positive) and MAP_REPAINT.
        if (getMapContent().moving) {
            return RepaintReason.MAP_MOVE_FLOW;
        } else if (getMapContent().mapNavigator.b > 0) {
            return RepaintReason.MAP_MOVE;
        } else {
            return RepaintReason.MAP_REPAINT;
        }
    }

    /**
     * Asks the map views for a new frame: at once when immediate, else on the next animation frame.
     */
    public void requestRender(boolean immediate, RepaintReason reason) {
        // Both calls post the invalidation rather than invalidating directly, so callers off the
        // UI thread can use this; immediate picks postInvalidate, otherwise the redraw waits for
        // the next animation frame.
        for (int i = 0; i < backgroundContainer.getChildCount(); i++) {
            if (immediate) backgroundContainer.getChildAt(i).postInvalidate();
            else backgroundContainer.getChildAt(i).postInvalidateOnAnimation();
        }
    }

    /** The view the controls are laid in: setBasicComponents inflates them into this view. */
    public FrameLayout getControlsContainer() {
        return this;
    }

    public MapContent getMapContent() {
        return mapContent;
    }

    /**
     * Needs initMapContent to have run, since it reads componentsHolder; each looked-up view is
     * null-checked, so a layout lacking any of them is tolerated.
     */
    public void setBasicComponents(boolean setAccuracyLayout) {
        StoreSection ch = this.componentsHolder;
        MapScreenView mapView = (MapScreenView) ch.mapView;

        // Inflating into this view appends the controls after the background container and labels,
        // so they draw on top.
        View.inflate(mapView.getContext(), R.layout.map_screen_view_components, mapView);

        View v = mapView.findViewById(R.id.simple_compass_view);
        ch.compassView = (CompassView) v;
        if (v != null) {
            ViewUtils.applyRippleBackground(v);
            ((CompassView) v).setMapContent(((MapScreenView) ch.mapView).getMapContent());
            v.setOnClickListener(new MapInfoClickListener(ch, 0));
        }

        // With the flag off, the just-found compass is hidden and dropped from the holder, so it
        // gets no further updates through ch.compassView.
        if (!setAccuracyLayout) {
            v = (View) ch.compassView;
            if (v != null) {
                ViewVisibility.hide(v, null);
            }

            ch.compassView = null;
        }

        ch.setAttributionButton((CircleButton) mapView.findViewById(R.id.fab_attribution));

        v = mapView.findViewById(R.id.scale_view);
        // A scale view from an earlier call is hidden before the holder points at the new one,
        // which is then shown.
        View v2 = (View) ch.scaleView;
        if (v2 != null) {
            ViewVisibility.hide(v2, null);
        }

        ch.scaleView = (ScaleView) v;
        if (v != null) {
            ViewVisibility.show(v, null);
        }

        // The extra bottom layout starts gone.
        v = mapView.findViewById(R.id.linear_layout_extra_bottom);
        ch.extraBottomLayout = (LinearLayout) v;
        if (v != null) {
            ViewVisibility.setGone((LinearLayout) v);
        }

        // Reapplies bounds set earlier through setParentBounds to the holder that now owns the
        // inflated controls.
        this.componentsHolder.setParentBounds(this.parentBounds);
    }

    /**
     * Mode 1 when forceBitmap; otherwise 2 when BuildFlags.enabled and the combinedMapLayer pref
     * is true, else 3. For example, forceBitmap false with the pref off gives 3, a map-only view
     * under a data-only view.
     */
    public synchronized void setCorrectBackgrounds(boolean forceBitmap) {
        int idx = forceBitmap ? 1 : (!BuildFlags.enabled || !((Boolean) ((PrefBoolean) PrefsExpert.combinedMapLayer.getValue()).get()) ? 3 : 2);

        // Returning here keeps existing views when the mode is unchanged, which avoids rebuilding
        // on repeated calls.
        if (backgroundMode == idx) {
            return;
        }

        backgroundMode = idx;
        // The old background children go through ViewUtils.unbindViews2 before the new set is
        // added, as initMapContent does for the whole view.
        ViewUtils.unbindViews2(this.backgroundContainer, false);

        // -1 in addView is MATCH_PARENT; modes 1 and 2 both draw everything in one view and differ
        // only in the post step, while mode 3 adds ONLY_DATA after ONLY_MAP so data draws above
        // the map.
        if (idx == 1) {
            MapViewBg mapViewBg = new MapViewBg(context, this.mapContent, MapDisplayMode.ALL);
            ViewUtils.postLayout(mapViewBg);
            this.backgroundContainer.addView(mapViewBg, -1, -1);
        } else if (idx == 2) {
            MapViewBg mapViewBg = new MapViewBg(context, this.mapContent, MapDisplayMode.ALL);
            mapViewBg.post(new ViewTask(1, mapViewBg));
            this.backgroundContainer.addView(mapViewBg, -1, -1);
        } else {
            MapViewBg mapViewBg = new MapViewBg(context, this.mapContent, MapDisplayMode.ONLY_MAP);
            mapViewBg.post(new ViewTask(1, mapViewBg));
            this.backgroundContainer.addView(mapViewBg, -1, -1);

            mapViewBg = new MapViewBg(context, this.mapContent, MapDisplayMode.ONLY_DATA);
            ViewUtils.postLayout(mapViewBg);
            this.backgroundContainer.addView(mapViewBg, -1, -1);
        }
    }

    @Override
    public void setEnabled(boolean z) {
        // Toggling enabled state also ends any measurement line and rebuilds the gesture
        // detectors, so no gesture carries across the change.
        super.setEnabled(z);

        cancelLineEdit();
        initGestures();
    }

    /**
     * Stored so setBasicComponents can pass it again to the holder after inflating controls.
     */
    public void setParentBounds(LabelPlacer labelPlacer) {
        this.parentBounds = labelPlacer;
        this.componentsHolder.setParentBounds(labelPlacer);
    }

    /**
     * Returns null when there is no label layer or no shown label.
     */
    public GeoData getLabelVisibleItem() {
        MapViewLabels mapViewLabels = this.labels;
        return (mapViewLabels == null || mapViewLabels.getLabel() == null) ? null : this.labels.getLabel().geoData;
    }

    public MapViewLabels getMapLabels() {
        return this.labels;
    }

    /**
     * Returns true once a label task is posted for a Point, Track or MapItemAction, and false for
     * null items, a missing label layer or any other GeoData type; runDelayed with 0 ms posts the
     * work instead of running it inline.
     */
    public final boolean showLabelForItem(GeoData geoData, Location location) {
        if (getMapLabels() == null || geoData == null) {
            return false;
        }

        if (geoData instanceof Point) {
            MapViewLabels mapLabels = getMapLabels();
            ViewUtils.runDelayed(0L, new okhttp3.internal.connection.a_2(mapLabels, geoData, location, 14));
            return true;
        }

        if (geoData instanceof Track) {
            MapViewLabels mapLabels = getMapLabels();
            ViewUtils.runDelayed(0L, new okhttp3.internal.connection.a_2(mapLabels, geoData, location, 14));
            return true;
        }

        if (geoData instanceof MapItemAction) {
            ((MapItemAction) geoData).location = location;
            MapViewLabels mapLabels = getMapLabels();
            ViewUtils.runDelayed(0L, new okhttp3.internal.connection.a_2(mapLabels, geoData, location, 14));
            return true;
        }

        return false;
    }

    public final boolean dismissLabels() {
        // False when there is no label layer; otherwise the result of removeLabel(true).
        return this.labels != null && this.labels.removeLabel(true);
    }

    /**
     * Searches at the map centre, shifted by the camera offset, with a 5 dp radius; for a
     * 1080x1920 view with offset (0, 200) the point is (540, 1160). The list is discarded here,
     * and results reach itemsHandler only.
     */
    public final void getItemsAtCenter(boolean force, RepaintReason reason) {
        float hitX = (getWidth() / 2.0f) + mapContent.mapCamera.getOffsetX();
        float hitY = (getHeight() / 2.0f) + mapContent.mapCamera.getOffsetY();

        float hitSlop = ScreenMetrics.dpToPixels(5.0f);

        getNearestItems(hitX, hitY, hitSlop, force, reason);
    }

    /** Same as {@link #getNearestItems(float, float, float, boolean, RepaintReason)}. */
    public final ArrayList getNearestItems2(float screenX, float screenY, float hitRadius, boolean forceUpdate, RepaintReason reason) {
        return getNearestItems(screenX, screenY, hitRadius, forceUpdate, reason);
    }

    /**
     * Returns null when the throttle skips the search, and itemsHandler is only told about
     * non-null lists.
     */
    public final ArrayList getNearestItems(float screenX, float screenY, float hitRadius, boolean forceUpdate, RepaintReason reason) {
        NearestItemsFinder finder = this.mapContent.viewportTracker;
        long now = System.currentTimeMillis();
        ArrayList items = null;

        // throttle the search unless forced or the map moves too much
        if (forceUpdate || now - finder.lastUpdate >= 500L && ((MapContent) finder.content).mapNavigator.b <= 10) {
            // The timestamp is set before the search, so the 500 ms window counts from this
            // attempt.
            finder.lastUpdate = now;
            // The query runs under the static MapContent.drawLock, excluding any other code that
            // synchronizes on that lock while the transform and items are read.
            synchronized (MapContent.drawLock) {
                MapTransform transform = ((MapContent) finder.content).getCooTransform();
                float[] point = {screenX, screenY};
                // The array is converted in place, and both the item query and the later
                // pixelToLocation read the converted point[0] and point[1].
                transform.unscalePoint(point);
                items = ((MapContent) finder.content).getItemManager()
                        .getNearestItems((MapContent) finder.content, point[0], point[1], hitRadius, reason);
                if (!((MapContent) finder.content).isValid()) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(logCategory, null),
                                "getNearestItems(" + screenX + ", " + screenY + ", " + hitRadius + ", " + forceUpdate + ", " + reason
                                + "), invalid existing map content: " + finder.content, null);
                    }
                    // Invalid content yields an empty list rather than null, so itemsHandler still
                    // receives it.
                    items.clear();
                } else {
                    Location location = ((MapContent) finder.content).getCooTransform().pixelToLocation(point[0], point[1]);
                    String[] lines = ((MapContent) finder.content).describeLocation(location);
                    // A location action is added only when describeLocation returns at least three
                    // lines and the third is non-empty; that third line becomes the action's name.
                    if (lines != null && lines.length > 2 && lines[2].length() > 0) {
                        LocationActionTask actionTask = new LocationActionTask(lines, finder, location, 7);
                        String name;
                        if (lines.length <= 2) {
                            name = ResourceStrings.getString(R.string.unknown);
                        } else {
                            name = lines[2];
                        }
                        MapItemAction action = new MapItemAction(name, actionTask);
                        // Inserted at index 0 so the location entry comes before the found items.
                        items.add(0, new LabelTarget(0, action, null));
                    }
                }
            }
        }

        if (items != null) {
            this.itemsHandler.onItems(items);
        }
        return items;
    }

    /**
     * Returns the cross position (centre plus camera offset) when (x, y) lies strictly inside a
     * box the size of the cross icon, or of 25 dp when there is no icon, and null otherwise. With
     * centre (540, 960) and a 50x50 icon, x must be in (515, 565) and y in (935, 985); edge points
     * miss.
     */
    public static ScreenPoint findHitPoint(MapScreenView mapScreenView, float x, float y) {
        ScreenSize iconSize;

        float cx = (mapScreenView.getWidth() / 2.0f) + mapScreenView.mapContent.mapCamera.getOffsetX();
        float cy = (mapScreenView.getHeight() / 2.0f) + mapScreenView.mapContent.mapCamera.getOffsetY();
        Bitmap ic = IconCache.getCrossIcon();
        if (ic != null) {
            iconSize = new ScreenSize(ic.getWidth(), ic.getHeight());
        } else {
            iconSize = new ScreenSize((int) ScreenMetrics.dpToPixels(25.0f), (int) ScreenMetrics.dpToPixels(25.0f));
        }

        float halfW = iconSize.width / 2.0f;
        float halfH = iconSize.height / 2.0f;

        if (x > cx - halfW && x < cx + halfW && y > cy - halfH && y < cy + halfH) {
            return new ScreenPoint(cx, cy);
        }

        return null;
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        return false;
    }

    /**
     * The base step is the keyMoveStep pref in dp converted to pixels; the step grows by a quarter
     * base per repeat and is capped at ten bases. With a 20 px base: repeat 0 gives 10 px, repeat
     * 2 gives 20 px, and from repeat 38 on it stays at 200 px.
     */
    public static float getKeyScrollStep(KeyEvent keyEvent) {
        float screenDp = ScreenMetrics.dpToPixels(((PrefString) PrefsExpert.keyMoveStep.getValue()).getInt());
        return Math.min(screenDp * 10.0f, (keyEvent.getRepeatCount() + 2) * 0.25f * screenDp);
    }

    /**
     * An active line loses both arrows and a DelayedActionTask gets the layer 2000 ms later on a
     * new Timer thread; an inactive line is removed from the item manager at once. Either way the
     * field is cleared and the overlays refreshed, and a null activeLine only triggers the
     * refresh.
     */
    public final void cancelLineEdit() {
        if (activeLine != null) {
            if (activeLine.isActive()) {
                DirectionArrowLayer arrowLayer = activeLine;
                arrowLayer.arrowLayer.hasStartArrow = false;
                arrowLayer.arrowLayer.hasEndArrow = false;

                DelayedActionTask delayedActionTask = new DelayedActionTask(arrowLayer, 5);
                new Timer().schedule(delayedActionTask, 2000L);

                // These refreshes use the static MapItem.mapView content, which can differ from
                // this view's mapContent refreshed at the end.
                MapContent mc = MapItem.mapView;
                mc.refreshOverlays();
            } else {
                MapContent mc = MapItem.mapView;
                mc.getItemManager().removeItem(activeLine.id);
                mc = MapItem.mapView;
                mc.refreshOverlays();
            }
        }

        this.activeLine = null;
        mapContent.refreshOverlays();
    }

    /**
     * The deltas go to the navigator's i with true, and the last argument is true only when
     * auto-centre is off; overlays are refreshed afterwards.
     */
    public final void moveMapBy(float dx, float dy) {
        c0_2 navigator = getMapContent().mapNavigator;
        navigator.i(dx, dy, true, !((MapContent) navigator.d).isAutoCenter());
        getMapContent().refreshOverlays();
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Disabled views, and the fallback activity with its side panel open, leave generic motion
        // to the default handling.
        if (!isEnabled()) {
            return super.onGenericMotionEvent(event);
        }
        if (AppContext.getActivity() != null && AppContext.getActivity() == AppContext.fallbackActivity && AppContext.fallbackActivity.isSidePanelOpen()) {
            return super.onGenericMotionEvent(event);
        }

        // Tool types 2, 3 and 0 are MotionEvent's stylus, mouse and unknown types.
        if (event.getToolType(0) == 2 || event.getToolType(0) == 3 || event.getToolType(0) == 0) {
            int action = event.getAction();

            // Scroll events are consumed even when wheel zoom is off, so they never reach super. A
            // positive vertical scroll gives factor 2 and anything else 0.5, so a purely
            // horizontal scroll (vertical axis 0) uses 0.5.
            if (action == MotionEvent.ACTION_SCROLL) {
                boolean zoomOnScroll = (Boolean) ((PrefBoolean) PrefsExpert.mouseWheelZoom.getValue()).get();
                if (zoomOnScroll) {
                    float scoll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    float zoom = scoll > 0 ? 2.0f : 0.5f;
                    mapContent.mapNavigator.w(zoom, false, event.getX(), event.getY());
                }

                return true;
            }
        }

        return super.onGenericMotionEvent(event);
    }

    public void setAllowScaleZoom(boolean allowScaleZoom) {
        this.allowScaleZoom = allowScaleZoom;
    }

    /**
     * Returns true only when activeLine exists and is active after the update. With fewer than two
     * pointers nothing is updated and it just reports the active state.
     */
    public final boolean updateLineFromTouch(MotionEvent ev) {
        if (activeLine != null) {
            boolean hadLine = activeLine.isActive();
            DirectionArrowLayer arrowLayer = this.activeLine;

            // The first two pointers become the line endpoints; a pointer mapping to an invalid
            // location leaves the old endpoints and logs a warning, but reset and updateState
            // still run.
            if (ev.getPointerCount() >= 2) {
                PinchTouchInfo info = new PinchTouchInfo(arrowLayer, ev);
                arrowLayer.samples.add(info);

                Location start = getMapContent().getCooTransform().viewToLocation(info.firstX, info.firstY);
                Location end = getMapContent().getCooTransform().viewToLocation(info.secondX, info.secondY);
                if (StreamCloser.isValid(start) && StreamCloser.isValid(end)) {
                    arrowLayer.arrowLayer.setEndpoints(start, end, true);
                } else {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(logCategory, null),
                                "updateLine(" + this + "), attempt to set invalid location: " + start + ", "
                                + end, null);
                    }
                }
                arrowLayer.reset(true);
                arrowLayer.updateState();
            }

            if (activeLine.isActive()) {
                // The navigator's d is called only when this event turned an inactive line active,
                // not on every move.
                if (!hadLine) {
                    mapContent.mapNavigator.d();
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        TileLayer overlayLayer = mapContent.getOverlayLayer();
        if (overlayLayer == null) {
            com.dradenia.android.library.logger.Logger.e("onTouchEvent(" + AppUtils.describeMotionEvent(event)
                    + "), map content has no active layer");
            return false;
        }

        if (hasOnClickListeners()) {
            return super.onTouchEvent(event);
        }

        boolean consumed = false;

        // The label lets each stage break out with consumed set to true while still reaching the
        // overlay refresh after the block.
        touchHandling:
        if (isEnabled()) {
            lastTouchTime = System.currentTimeMillis();

            float x = event.getX();
            float y = event.getY();
            int actionMaskedAction = event.getAction() & MotionEvent.ACTION_MASK;

            // double tap and drag to zoom
            if (allowScaleZoom) {
                // threshold is the slop in pixels: a second down within it arms the zoom, and a
                // vertical drag past half of it starts zooming.
                MapViewState mapViewState = zoomHelper;

                int threshold = mapViewState.thresholdPx;
                MapScreenView ownerMapView = mapViewState.mapView;

                // A second pointer cancels an armed or running drag zoom, handing the gesture to
                // the multi-pointer handling below.
                if (event.getPointerCount() > 1 && (mapViewState.mode == 2 || mapViewState.mode == 3)) {
                    mapViewState.mode = 1;
                }

                // The second down must come within 250 ms and within threshold of the previous
                // down; lastDistance keeps the starting y of the drag. Example: previous down at
                // t=1000 and this one at t=1180 arms it if close enough.
                if (actionMaskedAction == 0) {
                    float dx = event.getX() - mapViewState.lastX;
                    float dxSquared = (event.getX() - mapViewState.lastX) * dx;
                    float dy = event.getY() - mapViewState.lastY;
                    double distance = Math.sqrt(HtmlFormatter.multiplyAdd(event.getY(), mapViewState.lastY, dy, dxSquared));

                    if (event.getEventTime() - mapViewState.lastTime < 250 && distance < (double) threshold) {
                        mapViewState.mode = 2;
                        mapViewState.lastDistance = y;
                    }

                    // Every down is recorded, so the next down measures time and distance against
                    // it.
                    mapViewState.lastTime = event.getEventTime();
                    mapViewState.lastX = event.getX();
                    mapViewState.lastY = event.getY();
                } else if (actionMaskedAction == MotionEvent.ACTION_UP) {
                    // Ending a drag zoom calls the navigator's d, returns to idle and rebuilds the
                    // gesture detectors, then consumes the event before the selection and gesture
                    // stages see it.
                    if (mapViewState.mode == 3) {
                        ownerMapView.mapContent.mapNavigator.d();
                        mapViewState.mode = 1;
                        ownerMapView.initGestures();
                        consumed = true;
                        break touchHandling;
                    }

                    mapViewState.mode = 1;
                } else if (actionMaskedAction == MotionEvent.ACTION_MOVE) {
                    if (mapViewState.mode == 2) {
                        // Armed mode becomes zooming once y moves more than half the threshold
                        // from the start; with threshold 40 that is 20 px. scale resets to 1 so
                        // the first zoom step is measured from the start.
                        if (Math.abs(y - mapViewState.lastDistance) > (float) threshold / 2d) {
                            mapViewState.mode = 3;

                            mapViewState.scale = 1.0f;
                            consumed = true;
                            break touchHandling;
                        }
                    } else if (mapViewState.mode == 3) {
                        // rotation serves as zoom per pixel and is computed once, while negative,
                        // as screen diagonal times 3 over the larger view side.
                        if (mapViewState.rotation < 0.0f) {
                            mapViewState.rotation = (float) ((ScreenMetrics.screenDiagonal * 3.0) / Math.max(ownerMapView.getWidth(), ownerMapView.getHeight()));
                        }

                        // Dragging down (y above the start) keeps ratio above 1 and dragging up
                        // inverts it; with 0.009 per pixel, 100 px down gives 1.9 and 100 px up
                        // gives about 0.526.
                        float dy = mapViewState.lastDistance - y;
                        float ratio = 1.0f + Math.abs(dy) * mapViewState.rotation;
                        if (!(dy < 0.0f)) {
                            ratio = 1.0f / ratio;
                        }

                        // Only the change since the previous move is applied: scale 1.5 then ratio
                        // 1.9 passes 1.9 / 1.5, about 1.267, to the navigator.
                        float targetRatio = ratio / mapViewState.scale;
                        mapViewState.scale = ratio;
                        c0_2.x(ownerMapView.mapContent.mapNavigator, targetRatio, true, 0.0f, 0.0f, 12);
                        consumed = true;
                        break touchHandling;
                    }
                }
            }

            // Selection editing works in the content's untransformed coordinates.
            float[] unscaledPoint = mapContent.getCooTransform().inverseTransformPoint(x, y);

            MapSelection selectionHandler = mapContent.getMapSelection();
            float mapX = unscaledPoint[0];
            float mapY = unscaledPoint[1];

            // Each down clears the pending flag, active index and saved state before deciding
            // whether a point is grabbed.
            if (actionMaskedAction == MotionEvent.ACTION_DOWN) {
                selectionHandler.pending = false;
                selectionHandler.activeIndex = -1;
                selectionHandler.savedState = null;

                final RouteLayer routeLayer = selectionHandler.layerListener;
                MapSelectionContent points = selectionHandler.points;

                // Editing starts only while selecting with editing allowed, and a line selection
                // also needs active points unless the point list is empty.
                if (selectionHandler.isSelecting() && selectionHandler.config.allowEdit && (points.countActive() != 0 || selectionHandler.mode != GeometryType.LINE)) {
                    selectionHandler.timestamp = System.currentTimeMillis();

                    // An empty line selection gets a point at the touch and active index 1, so the
                    // drag moves the new end.
                    if (points.points.size() == 0) {
                        if (selectionHandler.mode == GeometryType.LINE) {
                            points.addPoint(selectionHandler.mapContext.getCooTransform().pixelToLocation(mapX, mapY), ScrollAlignment.END, true);
                            selectionHandler.activeIndex = 1;
                        }
                    } else {
                        // With several hits, the single selected one among them wins; none
                        // selected or more than one selected falls back to hits[0]. Example: hits
                        // [4, 7] with only 7 selected gives 7, otherwise 4.
                        int[] hits = routeLayer.findPointsNear(mapX, mapY);

                        if (hits.length != 0) {
                            int hitIndex;
                            if (hits.length == 1) {
                                hitIndex = hits[0];
                            } else {
                                int selectedIndex = -1;
                                for (int i = hits.length - 1; i >= 0; i--) {
                                    int pointIndex = hits[i];
                                    SelectionPoint point = routeLayer.routeManager.getPoint(pointIndex);
                                    if (point != null && point.selected) {
                                        if (selectedIndex >= 0) {
                                            selectedIndex = -2;
                                            break;
                                        }

                                        selectedIndex = pointIndex;
                                    }
                                }

                                if (selectedIndex < 0) {
                                    selectedIndex = -3;
                                }

                                hitIndex = selectedIndex;
                            }

                            selectionHandler.activeIndex = hitIndex == -3 || hitIndex == -2 ? hits[0] : hitIndex;
                        }
                    }
                }

                // A grabbed point saves the state for undo and disables long press, so holding a
                // point does not fire a long press.
                if (selectionHandler.activeIndex >= 0) {
                    selectionHandler.savedState = selectionHandler.saveState();
                    ((GestureDetector) gestureWrapper.target).setIsLongpressEnabled(false);
                }
            } else if (actionMaskedAction == MotionEvent.ACTION_UP) {
                // Without a grab the index is just cleared; without the pending flag the elapsed
                // time is logged and the index cleared.
                if (!selectionHandler.isSelecting() || selectionHandler.activeIndex < 0) {
                    selectionHandler.activeIndex = -1;
                } else if (!selectionHandler.pending) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logInfo(Logger.buildTag(logCategory, null),
                                StringFormatter.concat("onEventKeyUp(), no movement for ", "ms",
                                System.currentTimeMillis() - selectionHandler.timestamp));
                    }
                    if (System.currentTimeMillis() - selectionHandler.timestamp > ViewConfiguration.getLongPressTimeout()) {
                        selectionHandler.activeIndex = -1;
                    } else {
                        selectionHandler.activeIndex = -1;
                    }
                } else {
                    // The counts are read before clearing the index so notifyPoints gets the
                    // active count and position from before the change.
                    MapSelectionContent points = selectionHandler.points;
                    int snapshotBefore = points.countActive();
                    int selectedBefore = points.indexInActive(selectionHandler.activeIndex);

                    selectionHandler.activeIndex = -1;
                    SelectionSnapshot newState = selectionHandler.createSnapshot();

                    if (selectionHandler.savedState != null) {
                        // Undo is recorded only when the snapshot data differs from the state
                        // saved on down: the old state is pushed and redo cleared.
                        if (Arrays.equals(selectionHandler.savedState.data, newState.data)) {
                            LogCategory logCategory = LogCategory.DEFAULT;
                            if (logCategory.minPriority.value <= 3) {
                                ILogger logger = Logger.logger;
                                if (logger == null) {
                                    logger = LoggerDefault.INSTANCE;
                                }
                                logger.logDebug(Logger.buildTag(logCategory, null), "onTouchUp(), nothing has changed");
                            }
                        } else {
                            if (selectionHandler.savedState != null) {
                                SelectionSnapshot old = selectionHandler.savedState;
                                selectionHandler.undoStack.push(old);
                                selectionHandler.redoStack.clear();
                            }
                            selectionHandler.notifyPoints(selectionHandler.savedState.activeIndex, snapshotBefore, selectedBefore);
                        }
                    }

                    ((GestureDetector) gestureWrapper.target).setIsLongpressEnabled(false);
                }
            }

            // A new gesture clears the map actions and restarts the tap counting window.
            if (actionMaskedAction == MotionEvent.ACTION_DOWN) {
                getMapContent().clearActions();
                tapCount = 0;
                lastUpTime = System.currentTimeMillis();
            } else if (actionMaskedAction == MotionEvent.ACTION_POINTER_DOWN) {
                // A second pointer starts the scale handler; with the twoFingerMeasurement pref
                // on, a level-3 DirectionArrowLayer is registered under the key initMapContent
                // removes and shaped from this event.
                touchHandler.handleTouch(event, mapContent.mapCamera.rotation);

                boolean useDirectionArrows = (Boolean) Prefs.twoFingerMeasurement.get();
                if (useDirectionArrows) {
                    activeLine = new DirectionArrowLayer();
                    activeLine.setLevel(3);

                    mapContent.getItemManager().addItem2("MAP_ITEM_MULTITOUCH_MAP_ITEM", activeLine, activeLine.zoomLevel);

                    updateLineFromTouch(event);
                }
            } else if (actionMaskedAction == MotionEvent.ACTION_MOVE) {
                // While a measurement line is active, moves update the line only and the scale
                // handler does not see them.
                if (touchHandler.active && updateLineFromTouch(event)) {
                    mapContent.refreshOverlays();

                    consumed = true;
                    break touchHandling;
                }

                touchHandler.handleTouch(event, mapContent.mapCamera.rotation);
            } else if (actionMaskedAction == MotionEvent.ACTION_UP) {
                // Multi touch handling
                final long time = System.currentTimeMillis();

                ((GestureDetector) gestureWrapper.target).setIsLongpressEnabled(true);
                // A two-pointer tap that ends within 200 ms of the first down calls
                // onMapView, while three pointers only record the time. tapCount is the
                // most pointers seen while the scale handler was active.
                if (tapCount == 2 && time - lastUpTime < 200) {
                    // onMapView receives this view.
                    itemsHandler.onMapView(this);
                    lastActionTime = time;
                } else if (tapCount == 3 && time - lastUpTime < 200) {
                    lastActionTime = time;
                }
                // Both counters reset on every up, so each gesture is judged on its own.
                tapCount = 0;
                lastUpTime = 0L;
            } else if (actionMaskedAction == MotionEvent.ACTION_POINTER_UP) {
                // Lifting one of several pointers ends the multi-pointer step: the scale handler
                // sees the event, the camera tilt is stored as an int under
                // KEY_I_MAP_PLASTIC_MODE_ANGLE, the navigator's d is called and any measurement
                // line is ended.
                lastActionTime = System.currentTimeMillis();
                touchHandler.handleTouch(event, this.mapContent.mapCamera.rotation);
                y8_2.prim.Y0((int) mapContent.mapCamera.tilt, "KEY_I_MAP_PLASTIC_MODE_ANGLE");
                mapContent.mapNavigator.d();
                cancelLineEdit();
            }

            // While the scale handler is active the gesture detector is bypassed and the event
            // counts as consumed.
            if (touchHandler.active) {
                tapCount = Math.max(tapCount, event.getPointerCount());
                consumed = true;
            } else {
                consumed = ((GestureDetector) gestureWrapper.target).onTouchEvent(event);
                // An up the detector leaves unconsumed calls the navigator's i with zero deltas.
                if (!consumed && actionMaskedAction == MotionEvent.ACTION_UP) {
                    getMapContent().mapNavigator.i(0.0f, 0.0f, true, false);
                }
            }
        }

        // Overlays are refreshed only for consumed events, including those from the break
        // statements above.
        if (consumed) {
            getMapContent().refreshOverlays();
        }
        return consumed;
    }
}

/*
 * Turns gesture callbacks on a MapScreenView into map actions. A double tap reports the tapped
 * screen and projected point, and a fling queues a scroll action. A long press reports a location,
 * a scroll either drags the active selection point or hands off to the map navigator, and a
 * confirmed single tap reports nearby items. Apart from onDown and onSingleTapUp, each callback
 * first checks isActiveListener. The tapAllowed flag is shared: double-tap clears it, onDown
 * re-enables it after a long enough pause, and long-press requires it.
 */
package app.map.view;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.alert.VibratorHelper;
import app.animation2.ThreadAction;
import app.common.AppContext;
import app.common.ScreenMetrics;
import app.map.layer.RepaintReason;
import app.map3.MapTransform;
import app.selection.MapSelection;
import app.selection.TrackRenderState;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.locus.maps.MapScreenView;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;
import com.google.android.gms.common.api.internal.c0_2;

import app.map.input.GeoPoint;
import geometry.ScreenPoint;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

import utils.StreamCloser;

/**
 * Handler for all gestures applied on MapScreenView.
 */
public final class MapGestureHandler extends GestureDetector.SimpleOnGestureListener {

    public final MapScreenView mapView;

    public MapGestureHandler(final MapScreenView mapView) {
        this.mapView = mapView;
    }

    /**
     * Events are handled only while the view is enabled and this instance is the view's current
     * gestureListener; any other handler lets events pass without acting.
     */
    public final boolean isActiveListener() {
        return mapView.isEnabled() && (this == mapView.gestureListener);
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        if (!this.isActiveListener()) {
            return true;
        }
        // Clearing the flag keeps a long press from firing inside the double-tap sequence until
        // onDown sees a long enough gap.
        tapAllowed = false;
        // The handler acts only on the release of the second tap, and only if that tap lasted at
        // most 500 ms. A 600 ms press returns false.
        if ((e.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP
                || e.getEventTime() - e.getDownTime() > 500L) {
            return false;
        }
        MapScreenView target = this.mapView;
        final MapTransform transform = target.mapContent.getCooTransform();
        float[] tmp = new float[2];
        tmp[0] = (float)e.getX();
        tmp[1] = (float)e.getY();
        // The tap is first inverse-transformed into the transform's internal space; only then can
        // screenToProj produce the projected coordinates.
        transform.inverseTransformPoints(tmp);
        double[] transformed = transform.screenToProj(tmp);
        target.itemsHandler.onMapViewPoint(target,
                new ScreenPoint(e.getX(), e.getY()),
                new GeoPoint(transformed[0], transformed[1]));
        return true;
    }

    //
    // FLAGS

    /** Helper variable for checking last action time. */
    public long lastDownTime = 0;

    /**
     * Whether a long press may act; see onDown and onDoubleTapEvent.
     */
    public boolean tapAllowed = true;

    //
    // GESTURE LISTENER INTERFACE

    @Override
    public final boolean onDown(final MotionEvent e) {
        // check difference between two downs
        if ((e.getEventTime() - lastDownTime) > 250L) {
            // Example: downs at 1000 ms and 1200 ms are 200 ms apart and leave the flag unchanged,
            // while a third at 1500 ms re-enables it. lastDownTime is updated on every down either
            // way.
            this.tapAllowed = true;
        }
        lastDownTime = e.getEventTime();
        return true;
    }

    @Override
    public final boolean onFling(
            final MotionEvent e1,
            final MotionEvent e2,
            final float velocityX,
            final float velocityY) {
        if (!this.isActiveListener()) {
            return true;
        }

        ThreadAction action = new ThreadAction();
        // Velocity becomes an opposite-signed offset; for example, 1000 px/s gives an offset of
        // -20.
        action.offsetX = velocityX / -50.0f;
        action.offsetY = velocityY / -50.0f;
        this.mapView.getMapContent().addAction(action, QueueMode.FORCE_CLEAR_QUEUE);
        return true;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        if (!this.isActiveListener()) {
            return;
        }

        MapScreenView target = this.mapView;
        // Long press is ignored while the touch handler is active or the zoom state is in mode 3.
        if (target.touchHandler.active || target.zoomHelper.mode == 3) {
            return;
        }
        final MapContent mapContent = target.mapContent;
        if (mapContent == null || mapContent.getBaseLayer() == null) {
            return;
        }

        // If the selection's active point has a location, the long press does nothing further.
        final MapSelection selection = target.mapContent.getMapSelection();
        final int activeIndex = selection.activeIndex;
        Location loc = null;
        if (activeIndex >= 0) {
            SelectionPoint selectionPoint = selection.points.get(activeIndex);
            if (selectionPoint != null) {
                loc = selectionPoint.location;
            }
        }
        boolean canHandle = loc != null;

        if (!canHandle && ((Boolean) Prefs.mapLongClick.getValue2()).booleanValue() && this.tapAllowed) {
            boolean isOffset = false;
            ScreenPoint point = MapScreenView.findHitPoint(target, e.getX(), e.getY());
            Location targetLoc;
            // With a hit point, the camera center is reported and isOffset is true. Otherwise the
            // raw touch point is converted to a location through the inverse transform.
            if (point != null) {
                isOffset = true;
                targetLoc = target.mapContent.mapCamera.getCenter();
            } else {
                point = new ScreenPoint(e.getX(), e.getY());
                float[] tmp = target.mapContent.getCooTransform().inverseTransformPoint(e.getX(),
                        e.getY());
                MapTransform transform1 = target.mapContent.getCooTransform();
                targetLoc = transform1.pixelToLocation(tmp[0], tmp[1]);
            }

            // An invalid location is not reported, but the zoom-mode reset below still runs.
            if (StreamCloser.isValidLocation(targetLoc)) {
                target.itemsHandler.onPointLocation(point, targetLoc, isOffset);
            }
            MapViewState zoomHelper = target.zoomHelper;
            // Modes 2 and 3 fall back to mode 1 after a handled long press.
            if (zoomHelper.mode == 2 || zoomHelper.mode == 3) {
                zoomHelper.mode = 1;
            }
        }
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, float distanceX, float distanceY) {
        if (!this.isActiveListener()) {
            return true;
        }

        MapScreenView target = this.mapView;
        MapSelection selection = target.mapContent.getMapSelection();

        TrackRenderState trackRenderState = selection.config;
        MapContent mapContent = selection.mapContent;
        // Because && binds tighter than ||, a drag starts when the render state is dirty, or when
        // the active point is the edited one and the visibility preference is on.
        if (selection.isSelecting() && selection.activeIndex >= 0 &&
                (trackRenderState.dirty || (selection.activeIndex == selection.editIndex)
                        && ((Boolean) trackRenderState.getVisibilityPref().getValue2()).booleanValue())
        ) {
            SelectionPoint selectionPoint = selection.points.get(selection.activeIndex);
            // Only the first scroll of a drag sets pending, records the starting location and
            // vibrates; later scrolls skip this block.
            if (!selection.pending && selectionPoint != null) {
                selection.pending = true;
                selection.lastLocation = selectionPoint.location;

                // vibrate unless haptic feedback is disabled in system settings
                boolean hapticEnabled = true;
                Context context = AppContext.getApp();
                try {
                    // A missing setting reads as 0 and disables vibration. An exception while
                    // reading leaves it enabled.
                    if (Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 0) == 0) {
                        hapticEnabled = false;
                    }
                } catch (Exception e) {
                }
                if (hapticEnabled) {
                    Vibrator vibrator = (Vibrator) VibratorHelper.vibrator.getValue();
                    if (vibrator != null) {
                        vibrator.vibrate(50);
                    }
                }
            }

            if (selectionPoint != null) {
                if (selection.pending) {
                    // The point is shown again only when the fill preference is off.
                    if (!((Boolean) ((PrefBoolean) trackRenderState.fillPref$delegate.getValue()).getValue2()).booleanValue()) {
                        selectionPoint.hidden = false;
                    }
                    MapTransform transform1 = mapContent.getCooTransform();
                    Location lastLocation = selection.lastLocation;
                    // The last location is projected to screen pixels, shifted against the scroll
                    // distance, and converted back. For example, a point at (200,300) with
                    // distance (10,-5) moves to (190,305).
                    double[] locData = new double[] {lastLocation.F, lastLocation.E};
                    float[] tmp = transform1.projectToPixels(locData, null);
                    transform1.transformPoints(tmp);
                    transform1 = mapContent.getCooTransform();
                    Location screenLocation = transform1.viewToLocation(tmp[0] - distanceX, tmp[1] - distanceY);
                    selection.lastLocation = screenLocation;
                    selection.snapToPoint(screenLocation);
                    selection.updateLengthAndArea(true);

                    mapContent.refreshOverlays();
                    // Returning here keeps the map from panning while a point is dragged.
                    return true;

                }
            }
        }
        // Reached when no point is dragged: the distances, plus whether content.navigator is busy,
        // go to the map navigator.
        c0_2 mapNavigator = target.getMapContent().mapNavigator;
        MapContent content = (MapContent) mapNavigator.d;
        boolean isAnimationRunning = !content.navigator.isIdle();
        mapNavigator.i(distanceX, distanceY, false, isAnimationRunning);

        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (!this.isActiveListener()) return true;

        long currentTime = System.currentTimeMillis();

        MapScreenView target = this.mapView;
        // Taps within 500 ms of the view's lastActionTime are ignored.
        if (currentTime - target.lastActionTime < 500L) {
            return true;
        }

        float x = e.getX();
        float y = e.getY();
        ScreenPoint screenPoint = new ScreenPoint(x, y);

        MapScreenView mapScreenView = this.mapView;
        ScreenPoint hitPoint = MapScreenView.findHitPoint(mapScreenView, x, y);

        // Items are searched within 2 dp of a hit point first, then within 10 dp of the raw tap if
        // nothing was found. The handler always gets a non-null list.
        ArrayList items = hitPoint != null
                ? mapScreenView.getNearestItems2(hitPoint.x, hitPoint.y, ScreenMetrics.dpToPixels(2.0f), true, RepaintReason.USER_TAP)
                : null;

        if (items == null || items.isEmpty()) {
            items = mapScreenView.getNearestItems2(x, y, ScreenMetrics.dpToPixels(10.0f), true, RepaintReason.USER_TAP);
        }
        ArrayList finalItems = items != null ? items : new ArrayList<>();

        mapScreenView.itemsHandler.onPointItems(screenPoint, finalItems);
        mapScreenView.mapContent.refreshOverlays();
        return true;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }
}

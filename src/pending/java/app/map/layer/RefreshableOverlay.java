/*
 * Base class for overlays whose content is reloaded on a schedule described by a FeedRequest.
 * initContent asks the subclass whether its data is valid and calls refresh, passing whether the
 * zoom level changed. refresh performs the first updateLocation, then arranges a Timer for the
 * ON_STOP and ON_INTERVAL policies. Subclasses supply the trigger, the data check and the reload.
 */
package app.map.layer;

import java.util.Timer;

import app.feed.FeedRequest;
import app.feed.RefreshPolicy;
import app.feed.UpdateTrigger;
import app.map.view.MapContent;
import audio.DelayedActionTask;
import geo.projection.GeometryUtils;
import geo.projection.ProjectionMath;
import locus.api.objects.extra.Location;

public abstract class RefreshableOverlay extends MapItem {

    /**
     * Cleared by the first refresh that finds a trigger.
     */
    public boolean needsInit = true;
    /**
     * Zoom level recorded at the last initContent; starts at 0.
     */
    public int lastStateId;
    /**
     * Camera location at the first load, used to ignore changes while the camera has not moved;
     * initContent resets it to null.
     */
    public Location lastLocation;
    /**
     * Holds the one pending timer; a replaced timer is cancelled first.
     */
    public Timer timer;

    public abstract boolean hasValidData();

    public abstract FeedRequest getTrigger();

    public abstract void updateLocation();

    @Override
    public void applyMove(float zoomChange, float rotationChange, boolean hasMove) {
        if (hasMove) {
            refresh(true);
        }
    }

    /**
     * Synchronized so concurrent callers see a consistent timer and needsInit.
     */
    public final synchronized void refresh(boolean zoomChanged) {
        FeedRequest trigger = getTrigger();
        // With no trigger, nothing is loaded or scheduled.
        if (trigger == null) {
            return;
        }

        if (zoomChanged && lastLocation != null) {
            MapContent map = mapView;
            map.getClass();
            Location current = map.mapCamera.getLocation();
            Location previous = lastLocation;
            if (previous != null) {
                GeometryUtils geometryUtils = GeometryUtils.INSTANCE;
                double currentLat = current.F;
                double currentLon = current.E;
                double previousLat = previous.F;
                double previousLon = previous.E;
                double lonDiff = Math.abs(currentLon - previousLon);
                double latDiff = Math.abs(currentLat - previousLat);
                // the camera counts as unmoved when both axes are nearly equal and the distance is below 1
                if (!(lonDiff > 1e-05) && !(latDiff > 1e-05)
                        && ProjectionMath.distance(currentLat, currentLon, previousLat, previousLon) < 1.0) {
                    zoomChanged = false;
                }
            }
        }

        // The first load happens only when the overlay is visible and the map has a base layer,
        // but needsInit is cleared either way.
        if (needsInit) {
            if (isVisible()) {
                MapContent map = mapView;
                if (map != null && map.getBaseLayer() != null) {
                    lastLocation = map.mapCamera.getLocation();
                    updateLocation();
                }
            }

            Timer timer2 = timer;
            if (timer2 != null) {
                timer2.cancel();
            }
            timer = null;
            needsInit = false;
        }

        // ON_STOP restarts the timer on each qualifying change, so it fires only once changes stop
        // for the delay. Example: an expireInterval of 2.5 gives 2500 ms.
        if (zoomChanged && trigger.refreshPolicy == RefreshPolicy.ON_STOP) {
            Timer timer3 = timer;
            if (timer3 != null) {
                timer3.cancel();
            }
            timer = null;
            long delay = (long) (trigger.expireInterval * 1000.0f);
            Timer timer4 = new Timer();
            timer = timer4;
            timer4.schedule(new DelayedActionTask(this, 6), delay);
        }

        if (trigger.updateTrigger == UpdateTrigger.ON_INTERVAL) {
            float interval = trigger.updateInterval;
            // An interval timer is added only when no timer is pending, so a running ON_STOP delay
            // is kept.
            if (interval > 0.0f && timer == null) {
                Timer timer5 = new Timer();
                timer = timer5;
                timer5.schedule(new DelayedActionTask(this, 6), (long) (interval * 1000.0f));
            }
        }
    }

    @Override
    public final boolean initContent() {
        // Clearing lastLocation first means refresh skips the unmoved-camera check for this call.
        lastLocation = null;
        boolean hasData = hasValidData();
        int oldZoom = lastStateId;
        MapContent map = mapView;
        map.getClass();
        refresh(oldZoom != map.getZoomLevel());
        // Stored after refresh, so the next call compares against this zoom level.
        lastStateId = mapView.getZoomLevel();
        return hasData;
    }
}

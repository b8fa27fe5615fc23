/*
 * Moves the map camera to a target location, with an optional new zoom, either at once or through
 * an animation coroutine. The constructor fills the fields and runs an optional configurator.
 * Action.start then calls startPrivate2, which applies offsets and decides whether animating is
 * worthwhile. It then either calls applyTarget or launches LocationAnimationJob in its own scope.
 * applyTarget moves and zooms through the map navigator, schedules doneCallback and finishes the
 * action; cancel cancels the job that owns the scope.
 */
package app.animation2;

import com.google.android.gms.common.api.internal.c0_2;

import h80.c2_2;
import h80.e0_2;
import kotlinx.coroutines.Dispatchers;

import app.map.proj.ProjTransformer;
import app.map.view.MapContent;
import app.map3.CenteringMode;
import app.map3.MapCamera;
import app.map3.MapTransform;
import app.map3.ZoomValue;
import app.map4.MapViewport;
import app.ui4.ViewUtils;

import geo.GeoMath;

import helpers.Utils;

import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;

import app.media.p_2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Action responsible for centering map to given location.
 */
public class LocationAction extends Action {

    /**
     * Centering mode used to center map location.
     */
    public CenteringMode followMode = CenteringMode.NO_ACTION;

    /**
     * Desired target location.
     */
    public Location location;

    // default offsets
    public float offsetX, offsetY;

    // desired target zoom value, when not defined,
    // current zoom is used
    public ZoomValue targetZoom;

    /**
     * Action that is called when movement is done.
     */
    public kotlin.jvm.functions.Function0 doneCallback;

    /**
     * Defined target animation duration.
     */
    public AnimationDuration animation = AnimationDuration.NO_ANIMATION;

    /**
     * Parent job of scope; cancelling it in cancel also cancels any animation launched in scope.
     */
    public final c2_2 job = e0_2.d();
    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * Each mask bit discards one argument before use: 1 drops location, 2 drops targetZoom and 4
     * drops configurator; ZoomToBoundsAction passes 7 to drop all three. The configurator runs
     * last, after scope and the given values are set, so it may overwrite them.
     */
    public LocationAction(Location location, ZoomValue targetZoom, Function1 configurator, int mask) {
        super();
        if ((mask & 1) != 0) {
            location = null;
        }
        if ((mask & 2) != 0) {
            targetZoom = null;
        }
        if ((mask & 4) != 0) {
            configurator = null;
        }
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Animation coroutines run on the default dispatcher, tied to job.
        scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));

        if (location != null) {
            this.location = location;
        }
        if (targetZoom != null) {
            this.targetZoom = targetZoom;
        }
        if (configurator != null) {
            configurator.invoke(this);
        }
    }

    @Override
    public void cancel() {
        // A waiting or finished action keeps its state; the job is cancelled in every case.
        if (state == ActionState.RUNNING) {
            state = ActionState.CANCELED;
        }
        job.cancel(null);
    }

    @Override
    public void startPrivate2(MapContent map) {
        MapCamera camera = map.mapCamera;
        MapTransform trans;
        int fwd;
        int zOffset;

        // shift target location by defined offsets
        if (offsetX != 0.0f || offsetY != 0.0f) {
            // The offset is measured from the current camera location, not from location, and the
            // result replaces location.
            Location loc = camera.getLocation();
            trans = map.getCooTransform();
            float[] locScreen = trans.projectToPixels(new double[]{loc.getLongitude(), loc.getLatitude()}, null);
            trans.transformPoints(locScreen);

            // use offset
            locScreen[0] += offsetX;
            locScreen[1] += offsetY;
            location = map.getCooTransform().viewToLocation(locScreen[0] + offsetX, locScreen[1] + offsetY);
        }

        // validate location defined
        if (location == null) {
            Utils.throwIllegalArgumentMessage("Location object not defined");
            return;
        }

        // apply target directly when animation is not possible or not requested
        if (map.mapView == null || animation == AnimationDuration.NO_ANIMATION || map.getBaseLayer() == null) {
            applyTarget(map);
            return;
        }

        // check if distance between source and target is more than 10 pixels
        float[] sourcePixel = map.getCooTransform().locationToPixels(camera.getLocation());
        trans = map.getCooTransform();
        Location tloc = location;
        tloc.getClass();
        float[] targetPixel = trans.locationToPixels(tloc);
        float dx = targetPixel[0] - sourcePixel[0];
        float dy = targetPixel[1] - sourcePixel[1];
        float dist = (float) Math.sqrt(dy * dy + dx * dx);
        // Example: a target 3 and 4 pixels away gives a distance of 5, so the move is immediate;
        // at 6 and 8 the distance is exactly 10 and the move animates. A requested zoom always
        // animates.
        if (dist < 10.0f && targetZoom == null) {
            applyTarget(map);
            return;
        }

        // prepare values
        long startTime = System.currentTimeMillis();
        long animationDuration = animation.durationMs;
        double sourceZoom = ((ZoomValue) map.mapNavigator.e).cameraScale;
        double targetScale = (targetZoom == null) ? sourceZoom : targetZoom.cameraScale;

        // try to detect forward/backward going to target
        MapCamera tmpCamera = new MapCamera();
        camera.copyTo(tmpCamera);
        tmpCamera.setScale(targetScale);
        trans = map.getCooTransform();
        MapTransform tmpTrans2 = new MapTransform(tmpCamera,
                (ProjTransformer) trans.projection,
                (MapViewport) trans.viewport);
        fwd = camera.rawHeight / 2;
        // Example: rawHeight 1000 and padding 200 give fwd 500 and zOffset 400, so the target
        // pixel's y grows by 100 before it is turned back into projected coordinates; integer
        // division drops odd halves.
        zOffset = (camera.rawHeight - padding) / 2;
        int targetZOffset = fwd - zOffset;

        tloc = location;
        tloc.getClass();
        targetPixel = tmpTrans2.locationToPixels(tloc);
        targetPixel[0] += 0.0f;
        targetPixel[1] += (float) targetZOffset;
        double[] targetPixelProj = tmpTrans2.screenToProj(targetPixel);

        float[] angles = new float[2];
        Location pos = camera.getLocation();
        double fromLon = pos.getLongitude();
        double fromLat = pos.getLatitude();
        double toLon = targetPixelProj[0];
        double toLat = targetPixelProj[1];
        // The projected point is passed as longitude and latitude; the sign of the first angle
        // written into angles sets isForward.
        GeoMath.computeBearing(fromLat, fromLon, toLat, toLon, angles);
        boolean isForward = angles[0] > 0.0;

        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationAnimationJob(sourceZoom,
                targetScale,
                map,
                this,
                startTime,
                animationDuration,
                isForward,
                targetPixelProj,
                pos,
                angles,
                null));
    }

    /**
     * Set final location, zoom, done callback and finish safely action.
     *
     * @param map map on which is mode applied
     */
    public final void applyTarget(MapContent map) {
        // move and zoom map
        c0_2 navigator = map.mapNavigator;
        Location target = location;
        target.getClass();
        CenteringMode cm = followMode;
        // The navigator applies the location with followMode; zoom is set only when targetZoom is
        // present, otherwise the current zoom stays.
        navigator.j(target, true, cm, true);
        ZoomValue tz = targetZoom;
        if (tz != null) {
            navigator.y(tz.cameraScale);
        }

        // call "done" callback to inform listeners
        kotlin.jvm.functions.Function0 callback = doneCallback;
        if (callback != null) {
            // The callback goes to ViewUtils.runDelayed with zero delay rather than being called
            // inline; finish then removes this action from the map's pending queue and processes
            // the queue.
            ViewUtils.runDelayed(0L, callback);
        }
        finish(true);
    }
}

/*
 * Runnable that turns the map camera from a start rotation toward a RotateAction's target in a
 * fixed number of eased steps about 32 ms apart. It then sets the exact final rotation and mode
 * and finishes the action.
 */
package app.animation2;

import android.view.animation.DecelerateInterpolator;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.map.view.MapContent;
import app.map3.MapCamera;
import app.map3.RotateMode;

public final class RotateStep implements Runnable  {
    public final RotateAction action;
    public final MapContent map;
    public final RotateMode rotation;
    public final float sourceRotation;
    public final DecelerateInterpolator interpolator;
    public final int steps;
    public final float deltaRotation;

    public RotateStep(RotateAction action, MapContent map, RotateMode rotation, float sourceRotation, DecelerateInterpolator interpolator, int steps, float deltaRotation) {
        this.action = action;
        this.map = map;
        this.rotation = rotation;
        this.sourceRotation = sourceRotation;
        this.interpolator = interpolator;
        this.steps = steps;
        this.deltaRotation = deltaRotation;
    }

    @Override
    public void run() {
        int i = 0;
        boolean finish = false;
        try {
            // The loop stops once the action's thread field no longer points at this thread, as
            // RotateAction.cancel sets it to null. It also stops when the camera's rotate mode
            // differs from the mode captured at start.
            while (action.thread == Thread.currentThread()) {
                if (finish) {
                    break;
                }
                if (map.mapCamera.rotateMode != rotation) {
                    break;
                }
                MapCamera camera = map.mapCamera;
                // Example: with 5 steps the fractions are 0.2, 0.4 up to 1.0; the decelerating
                // interpolator moves most early and reaches the full delta at 1.0.
                camera.rotation = sourceRotation + (deltaRotation * interpolator.getInterpolation(((float) (i + 1)) / ((float) steps)));
                camera.notifyChange(16);
                finish = i + 1 >= steps;
                map.refreshOverlays();
                i++;
                Thread.sleep(32);
            }
            // Whatever ended the loop, the camera is set to the action's mode and target rotation,
            // and the action finishes as successful.
            MapCamera camera2 = map.mapCamera;
            camera2.setRotateMode(action.rotation);
            camera2.rotation = action.targetRotation;
            camera2.notifyChange(16);
            action.finish(true);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logError(Logger.buildTag(category, null), "startPrivate(" + map + ")", e);
            }
            action.finish(false);
        }
    }
}

package app.animation2;

import android.view.animation.DecelerateInterpolator;

import app.common.AppFormatter;
import app.map.view.MapContent;
import app.map3.MapCamera;
import app.map3.RotateMode;

/**
 * Animation action responsible for map rotating. Rotation runs in a separate thread; each step
 * checks that the thread and the rotate mode did not change in the meantime.
 */
public final class RotateAction extends Action {

    /**
     * Final rotation of map.
     */
    public final float targetRotation;

    /**
     * Final rotation mode.
     */
    public final RotateMode rotation;

    /**
     * Thread used to perform rotating action.
     *
     *
     * Setting this to {@code null} stops the running animation, because each step
     * compares the current running thread with this one.
     */
    public Thread thread;

    public RotateAction(float targetRotation, RotateMode rotation) {
        super();
        this.targetRotation = targetRotation;
        this.rotation = rotation;
    }

    @Override
    public void cancel() {
        if (state == ActionState.RUNNING) {
            state = ActionState.CANCELED;
        }
        // Clearing the thread stops RotateStep at its next check, because the loop requires
        // action.thread to be the current thread.
        thread = null;
    }

    @Override
    public void startPrivate2(MapContent map) {
        MapCamera camera = map.mapCamera;
        RotateMode sourceMode = camera.rotateMode;
        float sourceRotation = camera.rotation;

        // Wrapping into -180..180 makes the rotation take the shorter way. For example, target 350
        // from 10 gives -20.
        float delta = AppFormatter.wrapAngle(targetRotation - sourceRotation, -180.0f, 180.0f);
        // One step per 6 degrees, so 90 degrees gives 15 steps. Rotations under 20 degrees never
        // animate, so an animated run always has at least 3 steps.
        int steps = (int)Math.abs(delta / 6);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

        // do not animate too short rotations, so check if the offset is more than a threshold
        if (Math.abs(delta) < 20.0f) {
            camera.setRotateMode(rotation);
            camera.rotation = targetRotation;
            camera.notifyChange(16);
            finish(true);
        } else {
            // The starting mode is passed so the animation stops if something else changes the
            // rotate mode meanwhile.
            thread = new Thread(new RotateStep(this, map, sourceMode, sourceRotation, interpolator, steps, delta));
            thread.start();
        }
    }
}

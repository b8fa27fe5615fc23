/*
 * Worker thread that animates the controller's scale and applies scroll steps. startZoom records a
 * 250 ms linear ramp and wakes the thread. Each doWork pass applies one scroll step while steps
 * remain, sets the interpolated scale, clears bounds when the ramp ends, and sleeps 15 ms.
 */
package zoom;

import app.worker.ThreadPriority;
import app.worker.WorkerThread;

import maputil.MapMath;

public final class ZoomAnimator extends WorkerThread {

    public final ZoomController controller;

    public int remainingSteps;

    /**
     * startZoom writes the start scale, delta and times before this volatile flag, so setting it
     * publishes them to the worker thread.
     */
    public volatile boolean running;
    public double startScale;
    public double deltaScale;
    public long startTime;
    public long endTime;

    // ^===== Public api =================================================================================================

    public void startZoom(double fromScale, double toScale) {
        startScale = fromScale;
        deltaScale = (toScale - fromScale);
        startTime = System.currentTimeMillis();
        endTime = startTime + 250;
        running = true;
        // notify requires holding this object's monitor; without it the call throws
        // IllegalMonitorStateException.
        synchronized (this) {
            notify();
        }
    }

    @Override
    public boolean hasWork() {
        return remainingSteps > 0 || running;
    }

    @Override
    public ThreadPriority priorityLevel() {
        return ThreadPriority.ABOVE_NORMAL;
    }

    @Override
    public void doWork() throws InterruptedException {
        if (remainingSteps != 0) {
            double panYDistanceCenter = MapMath.toPixelY(0, controller.centerY);
            double panXDistanceCenter = MapMath.toPixelX(0, controller.centerX);

            // Each pass covers 1/remainingSteps of the current distance, so the last step covers
            // whatever is left: 90 px over 3 steps moves 30 px first.
            double yStep = Math.abs(0 - panYDistanceCenter) / remainingSteps;
            double xStep = Math.abs(0 - panXDistanceCenter) / remainingSteps;

            double yDirection = Math.signum(panYDistanceCenter - 0);
            double xDirection = Math.signum(panXDistanceCenter - 0);

            remainingSteps --;
            controller.scrollBy(yDirection * yStep, xDirection * xStep, (byte)0,true);
        }

        if (running) {
            // At or past endTime the scale is set to exactly startScale + deltaScale and bounds
            // are cleared; before that the elapsed fraction scales the delta, so 125 ms in gives
            // half of it.
            if (System.currentTimeMillis() >= endTime) {
                /* Reached target */
                running = false;
                controller.setScale(startScale + 1 * deltaScale);
                controller.setBounds(null);
            }
            else {
                float f = (System.currentTimeMillis() - startTime)/250f;
                controller.setScale(startScale + f * deltaScale);
            }
        }

        // Sleeping 15 ms limits the loop to about 66 passes per second.
        Thread.sleep(15);
    }

    // ^===== Lifecycle =================================================================================================

    public ZoomAnimator(ZoomController controller) {
        this.controller = controller;
    }

}

package app.animation2;

import app.account3.TaskRunnable;
import app.map.view.MapContent;

/**
 * Action that is executed via thread.
 */
public final class ThreadAction extends Action {

    /** Thread for execution. */
    public Thread thread;

    /** Horizontal offset in action. */
    public float offsetX;

    /** Vertical offset in action. */
    public float offsetY;

    @Override
    public void cancel() {
        if (state == ActionState.RUNNING) {
            state = ActionState.CANCELED;
        }
        // The thread reference is cleared in any state. The state becomes CANCELED only from
        // RUNNING.
        thread = null;
    }

    @Override
    public void startPrivate2(MapContent map) {
        // Each start runs on a new thread. Cancel only drops this reference.
        thread = new Thread(new TaskRunnable(18, this, map));
        thread.start();
    }
}

package app.notification;

import app.tasks.SuspendTaskRunner;
import app.worker3.BackgroundWorker;

/**
 * Base for notifications that run as background workers.
 */
public abstract class NotificationBase extends BackgroundWorker {
    @Override
    public void execute() {
        h80.e0_2.B(this.scope, null, null, new SuspendTaskRunner(4, this, null), 3);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void release() {
    }
}

/*
 * Base for notification workers: execute launches a SuspendTaskRunner coroutine in the worker's
 * scope with default start, and release does nothing unless overridden.
 */
package app.notification;

import app.tasks.SuspendTaskRunner;
import app.worker3.BackgroundWorker;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public abstract class NotificationBase extends BackgroundWorker {
    @Override
    public void execute() {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(4, this, null));
    }

    public void release() {
    }
}

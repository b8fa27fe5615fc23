package app.callbacks;

import app.task3.TaskRunner;
import kotlin.jvm.functions.Function0;

/**
 * Action that runs one of TaskRunner's jobs: the map download offer passes a store request with
 * kind 7, which requests the store data for it.
 */
public final class ToastCallback implements Function0 {
    public final TaskRunner task;

    public ToastCallback(Object payload, int kind) {
        this.task = new TaskRunner(payload, kind);
    }

    @Override
    public final Object invoke() {
        return task.invoke();
    }
}

package app.init;

import app.task3.TaskRunner;
import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer that runs one of TaskRunner's jobs on a payload: LoadingSwitcher passes kind 1,
 * which inflates its floating action menu.
 */
public final class LazyProvider implements Function0 {
    public final TaskRunner task;

    public LazyProvider(Object payload, int kind) {
        this.task = new TaskRunner(payload, kind);
    }

    @Override
    public final Object invoke() {
        return task.invoke();
    }
}

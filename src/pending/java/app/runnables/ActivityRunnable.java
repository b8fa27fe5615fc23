package app.runnables;

import app.task3.TaskRunner;

/**
 * Runnable that runs one of TaskRunner's jobs on an activity, so that it can be posted to a
 * handler: BaseActivity posts kind 10, which shows the initialize dialog.
 */
public final class ActivityRunnable implements Runnable {
    public final TaskRunner task;

    public ActivityRunnable(Object activity, int kind) {
        this.task = new TaskRunner(activity, kind);
    }

    @Override
    public final void run() {
        task.invoke();
    }
}

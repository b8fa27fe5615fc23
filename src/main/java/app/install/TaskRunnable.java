package app.install;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs {@link #doWork()} and reports any exception it throws to the
 * task completion source, if one was given.
 */
public abstract class TaskRunnable implements Runnable {

    public final TaskCompletionSource completionSource;

    public TaskRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    public TaskRunnable() {
        this.completionSource = null;
    }

    public abstract void doWork();

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            TaskCompletionSource source = completionSource;
            if (source != null) {
                source.trySetException(e);
            }
        }
    }
}

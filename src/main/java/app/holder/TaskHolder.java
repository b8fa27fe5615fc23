package app.holder;

import com.dradenia.locus.features.tasksQueue.tasks.Task;

/**
 * Holder class used for storage of [Task].
 * @param task Contains storedTask
 */
public final class TaskHolder {
    public final Task task;

    /**
     * The task is stored as given, without a null check.
     */
    public TaskHolder(Task task) {
        super();
        this.task = task;
    }
}

package app.holder;

import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

/**
 * Holder class used for storage of [TaskAction].
 * @param action Contains storedAction
 */
public final class TaskActionHolder {
    public final TaskAction action;

    /**
     * The action is stored as given, without a null check.
     */
    public TaskActionHolder(TaskAction action) {
        super();
        this.action = action;
    }
}

package app.work;

import app.task3.TaskInfo;

/**
 * Holder for string id and task info
 */
public final class StringIdPair {
    public final String id;
    public final TaskInfo info;

    /**
     * Neither argument is null-checked; both are stored as given.
     */
    public StringIdPair(String id, TaskInfo info) {
        this.id = id;
        this.info = info;
    }
}

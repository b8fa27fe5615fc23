/*
 * Abstract base holding a task's name, Priority state and timestamp, all fixed when the task is
 * constructed.
 */
package app.task2;

import app.map.util.Priority;

public abstract class Task2 {

    public final String name;
    public final Priority state;
    public final long timestamp;

    public Task2(String str, Priority priority, long j) {
        this.name = str;
        this.state = priority;
        this.timestamp = j;
    }
}

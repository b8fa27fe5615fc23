/*
 * Maps TaskState ordinals to switch numbers: WAITING gives 1, RUNNING gives 2, and every other
 * state stays 0.
 */
package app.tasks6;

import app.task2.TaskState;

public abstract class TaskStateMapping {
    // switch indices for the TaskState values
    public static final int[] STATE_SWITCH_MAP;

    static {
        int[] map = new int[TaskState.values().length];
        try {
            // A constant missing at run time raises NoSuchFieldError, which is caught so that slot
            // just stays 0.
            map[TaskState.WAITING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TaskState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        STATE_SWITCH_MAP = map;
    }
}

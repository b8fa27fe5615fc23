/*
 * Builds a lookup from ActionState ordinals to case numbers 1 to 5 for RUNNING, PAUSED, WAITING,
 * FINISHED_FAILED and FINISHED_SUCCESS; every other state stays 0.
 */
package app.tasks5;

import app.tasks6.ActionState;

/**
 * Switch mapping of task states.
 */
public abstract class TaskStateMapping {

    public static final int[] $SwitchMap$app$tasks6$ActionState;

    static {
        int[] mapping = new int[ActionState.values().length];
        // Each store is guarded on its own, so a missing constant's NoSuchFieldError leaves only
        // that entry at 0.
        try {
            mapping[ActionState.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionState.WAITING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionState.FINISHED_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionState.FINISHED_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$tasks6$ActionState = mapping;
    }
}

/*
 * Runs one action against a task, chosen by variant: 0 returns the task's progress as a fraction,
 * 1 pauses, 2 and 3 restart, and any other value, including negatives, deletes.
 */
package app.ui5;

import app.task2.Task;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class TaskActionHandler implements Function0 {
    public final int variant;
    public final Task task;

    public TaskActionHandler(Task task3, int i) {
        this.variant = i;
        this.task = task3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Progress is divided by 100, so 45 yields 0.45f; this is the only variant that
                // returns something other than Unit.
                return Float.valueOf(this.task.progress / 100.0f);
            case 1:
                this.task.pause.invoke();
                return unit;
            case 2:
                this.task.restart.invoke();
                return unit;
            case 3:
                this.task.restart.invoke();
                return unit;
            default:
                this.task.delete.invoke();
                return unit;
        }
    }
}

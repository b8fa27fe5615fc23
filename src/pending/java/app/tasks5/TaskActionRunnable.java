/*
 * Defers one action on a TaskAction as a Kotlin Function0: mode 0 pauses it with pauseTask(task,
 * 3), any other mode calls reset(true), and invoke always returns Unit.
 */
package app.tasks5;

import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Deferred action on a task: pauses it or resets it, depending on the mode.
 */
public final class TaskActionRunnable implements Function0 {

    // ---------------------------------------------------------------------------------------------
    // private variables
    // ---------------------------------------------------------------------------------------------

    public final TaskAction task;

    /**
     * Only 0 is distinguished, so 1 and every other value reset the task. Modes 0 and 1 match
     * TaskClickListener's modes 0 and 1.
     */
    public final int mode;

    // ---------------------------------------------------------------------------------------------
    // initialization
    // ---------------------------------------------------------------------------------------------

    public TaskActionRunnable(TaskAction task, int mode) {
        this.mode = mode;
        this.task = task;
    }


    @Override
    public final Object invoke() {
        TaskAction task;

        Unit answer = Unit.INSTANCE;

        task = this.task;

        switch (mode) {

            case 0:
                TaskAction.pauseTask(task, 3);
                break;

            default:
                task.reset(true);

        }

        return answer;
    }
}

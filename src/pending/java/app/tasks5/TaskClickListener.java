/*
 * Acts on the bound TaskAction when a button is clicked, chosen by mode. Modes 0 and 2 pause it
 * with pauseTask(task, 3), while 1 and any other value call reset(true). The clicked view is
 * ignored.
 */
package app.tasks5;

import android.view.View;

import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

/**
 * Click listener for all types of buttons in task dialog fragment.
 */
public final class TaskClickListener implements View.OnClickListener {

    // ---------------------------------------------------------------------------------------------
    // private variables
    // ---------------------------------------------------------------------------------------------

    public final TaskAction task;

    /**
     * Each mode only chooses between pausing and resetting, so codes 0 and 2 act alike, as do 1
     * and 3. They behave like TaskActionRunnable's mode 0 and its default.
     */
    public final int mode;

    public TaskClickListener(TaskAction task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    // ---------------------------------------------------------------------------------------------
    // internal methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public final void onClick(View view) {
        TaskAction task;
        task = this.task;

        switch (mode) {

            case 0:
                TaskAction.pauseTask(task, 3);
                break;
            case 1:
                task.reset(true);
                break;
            case 2:
                TaskAction.pauseTask(task, 3);
                break;
            default:
                task.reset(true);
        }
    }

}

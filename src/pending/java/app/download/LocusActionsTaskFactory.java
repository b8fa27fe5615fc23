/*
 * Builds queue tasks that run Locus actions, either from a file URL or from raw XML data. Both
 * paths create a TaskAction, set its title and summary through applyLocusActionsText and give it
 * the download icon. They then link the task and an ActionLocusActions both ways, so each holds
 * the other.
 */
package app.download;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.tasksQueue.actions.AAction;
import com.dradenia.locus.features.tasksQueue.actions.ActionLocusActions;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import app.common.ResourceStrings;
import app.location3.FileUtils;
import app.util5.AppHelper;

public class LocusActionsTaskFactory {
    public TaskAction createLocusActionsTask(String fileUrl) {
        TaskAction task = new TaskAction();
        LocusActionsTaskFactory companion = ActionLocusActions.Companion;
        FileUtils fileUtils = FileUtils.instance;
        // The file name taken from the URL, with its extension removed, becomes the argument of
        // the task title.
        String fileName = FileUtils.removeExtension(FileUtils.getFileName(fileUrl));
        applyLocusActionsText(task, fileName);
        task.setIconRes(R.drawable.ic_download);
        AAction action = new ActionLocusActions(fileUrl);
        action.setTask(task);
        // Both links are set: the action is given its task, and the task holds its action.
        task.action = action;
        return task;
    }

    /**
     * Task that runs the actions given directly as XML data; with no file name it gets the
     * generic title.
     */
    public TaskAction fromXml(String actionsXml) {
        TaskAction task = new TaskAction();
        applyLocusActionsText(task, "");
        task.setIconRes(R.drawable.ic_download);
        AAction action = new ActionLocusActions(actionsXml);
        action.setTask(task);
        task.action = action;
        return task;
    }

    /**
     * A non-blank name is inserted into the locus_actions_task_X title. Blank text, such as the
     * empty string fromXml passes, gets the generic title instead. The summary is the same
     * description string in both cases.
     */
    public void applyLocusActionsText(TaskAction taskAction, String str) {
        String string;
        if (AppHelper.isNotBlankText(str)) {
            string = ResourceStrings.getString(R.string.locus_actions_task_X, str);
        } else {
            string = ResourceStrings.getString(R.string.notify_center_task_locus_actions);
        }
        taskAction.setTitle(string);
        String string2 = ResourceStrings.getString(R.string.notify_center_task_locus_actions_desc);
        taskAction.summary = string2;
    }
}

/*
 * Builds a queue task that downloads a store item. The title is the item detail's name and the
 * summary is the downloading-store string. The action is an ActionDownloadStore for the given
 * detail and version, linked back to the task.
 */
package app.download;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreItemVersion;
import com.dradenia.locus.features.tasksQueue.actions.AAction;
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import app.common.ResourceStrings;

public final class StoreTaskFactory {
    public static TaskAction createDownloadStoreTask(StoreDataItemDetail detail, StoreItemVersion version) {
        TaskAction task = new TaskAction();
        String name = detail.getName();
        task.setTitle(name);
        String string = ResourceStrings.getString(R.string.notify_center_task_downloading_store);
        task.summary = string;
        task.setIconRes(R.drawable.ic_download);
        AAction action = new ActionDownloadStore(detail, version);
        action.setTask(task);
        task.action = action;
        return task;
    }
}

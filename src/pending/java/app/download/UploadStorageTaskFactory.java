/*
 * Builds a queue task that uploads files to a storage target. Its summary names the first file and
 * the storage, and its action is an ActionUploadStorage carrying the storage, base folder, file
 * list and the two flags.
 */
package app.download;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.tasksQueue.actions.AAction;
import com.dradenia.locus.features.tasksQueue.actions.ActionUploadStorage;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;

import java.util.ArrayList;

import app.common.ResourceStrings;
import app.file.LocusFile;
import app.model.FileEntry;

public final class UploadStorageTaskFactory {
    public static TaskAction createUploadStorageTask(String title, ArrayList files, FileEntry storage, String baseFolder, boolean z, boolean z2) {
        String string;
        String str;
        TaskAction task = new TaskAction();
        task.setTitle(title);
        // Only the first file's name is shown, so files must hold at least one LocusFile or get(0)
        // throws.
        String name = ((LocusFile) files.get(0)).getName();
        int i = storage.storageId;
        // Id 0 maps to the localized local-storage label, and ids 1 to 3 map to fixed service
        // names. Any other id leaves the storage name null.
        if (i == 0) {
            string = ResourceStrings.getString(R.string.storage_local);
        } else if (i == 1) {
            string = "Dropbox";
        } else if (i == 2) {
            string = "Google Drive";
        } else if (i != 3) {
            string = null;
        } else {
            string = "OneDrive";
        }
        str = ResourceStrings.getString(R.string.backup_content_notify_desc_X, name, string);
        task.summary = str;
        task.setIconRes(R.drawable.ic_update);
        AAction action = new ActionUploadStorage(storage, baseFolder, files, z, z2);
        action.setTask(task);
        task.action = action;
        return task;
    }
}

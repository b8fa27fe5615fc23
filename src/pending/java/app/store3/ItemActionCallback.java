/*
 * Dialog button handler that acts on one store item version for a detail fragment, choosing what
 * to do by an integer type. Type 0 starts the download on the fragment directly. Any other value
 * builds an ActionTask with code 1, then shows it in a task progress dialog on the store activity
 * under the delete-item dialog tag.
 */
package app.store3;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.intent.ActionTask;
import app.task4.TaskProgressDialog;

import com.dradenia.locus.api.v2.server.data.StoreItemVersion;

import app.helper.FragmentHelper;

public final class ItemActionCallback implements ButtonAction {

    /**
     * Selects the branch in onClick; only 0 is told apart, and every other value takes the same
     * path.
     */
    public final int type;

    public final StoreItemDetailFragment fragment;
    public final StoreItemVersion version;

    public ItemActionCallback(StoreItemDetailFragment fragment, StoreItemVersion version, int type) {
        this.type = type;
        this.fragment = fragment;
        this.version = version;
    }

    @Override
    public final boolean onClick(SidePanelDialog dialog, int which) {
        final int type = this.type;
        final StoreItemVersion version = this.version;
        final StoreItemDetailFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.startDownloadTask(version);
                return true;
            default:
                // A new task and dialog are created on each click, so repeated clicks start
                // separate tasks.
                ActionTask task = new ActionTask(1, fragment, version);
                TaskProgressDialog progressDialog = new TaskProgressDialog();
                progressDialog.setTaskInfo(task);
                FragmentHelper.showDialog(
                        fragment.getStoreActivity(),
                        progressDialog,
                        "DIALOG_TAG_DELETE_ITEM"
                );
                return true;
        }
    }
}

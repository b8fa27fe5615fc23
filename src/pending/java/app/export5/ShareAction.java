/*
 * A click callback that shares the result of a finished export through the ExportManager held in
 * the selection state. It reads the current path text from pathSource, passes it through
 * FileUtils.sanitizeFileName, and calls shareResult with the host activity. Indexes 0 and 2 pass
 * false as the last argument, while index 1 and any other index pass true; the four branches are
 * otherwise the same.
 */
package app.export5;

import app.dialog.SidePanelActivity;
import app.export4.ExportManager;
import app.location3.FileUtils;
import app.state.BackupOperationState;
import app.state.LoadSuccess;

import androidx.fragment.app.FragmentActivity;


import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class ShareAction implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final FragmentActivity host;
    public final MutableState selection;
    public final State pathSource;

    public ShareAction(FragmentActivity host, MutableState selection, State pathSource, int index) {
        this.index = index;
        this.host = host;
        this.selection = selection;
        this.pathSource = pathSource;
    }

    @Override
    public final Object invoke() {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        State pathSource = this.pathSource;
        // The MutableState is only read here, so it is held as a plain State.
        State selection = this.selection;
        FragmentActivity host = this.host;
        switch (kind) {
            case 0:
                {
                    BackupOperationState value = (BackupOperationState) selection.getValue();
                    // getClass() serves as a null check, so a null selection value throws
                    // NullPointerException. After that, the value must be a LoadSuccess whose data
                    // is an ExportManager, and host must be a SidePanelActivity, or the casts
                    // throw ClassCastException.
                    value.getClass();
                    ((ExportManager) ((LoadSuccess) value).data).shareResult((SidePanelActivity) host, FileUtils.sanitizeFileName((String) pathSource.getValue()), false);
                    return unit;
                }
            case 1:
                {
                    BackupOperationState value = (BackupOperationState) selection.getValue();
                    value.getClass();
                    ((ExportManager) ((LoadSuccess) value).data).shareResult((SidePanelActivity) host, FileUtils.sanitizeFileName((String) pathSource.getValue()), true);
                    return unit;
                }
            case 2:
                {
                    BackupOperationState value = (BackupOperationState) selection.getValue();
                    value.getClass();
                    ((ExportManager) ((LoadSuccess) value).data).shareResult((SidePanelActivity) host, FileUtils.sanitizeFileName((String) pathSource.getValue()), false);
                    return unit;
                }
            default:
                {
                    BackupOperationState value = (BackupOperationState) selection.getValue();
                    value.getClass();
                    ((ExportManager) ((LoadSuccess) value).data).shareResult((SidePanelActivity) host, FileUtils.sanitizeFileName((String) pathSource.getValue()), true);
                    return unit;
                }
        }
    }
}

/*
 * Writes to the screen view model's selectedMountPoint flow: kind 0 sets it to an empty string,
 * and any other kind sets it to null. In MountPointDialogContent a non-null value shows the header
 * view, while null shows the full-screen list dialog.
 */
package app.ntrip.ui;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearErrorAction implements Function0 {
    public final MountPointSelectionScreen owner;

    public final int kind;

    public ClearErrorAction(final MountPointSelectionScreen mountPointSelectionScreen,
                            final int n) {
        this.kind = n;
        this.owner = mountPointSelectionScreen;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MountPointSelectionViewModel mountPointSelectionViewModel = this.owner.getViewModel();
                MutableStateFlow mutableStateFlow = mountPointSelectionViewModel.selectedMountPoint;
                mutableStateFlow.getClass();
                // An empty string rather than null keeps the header branch active.
                mutableStateFlow.setValue("");
                return Unit.INSTANCE;
            default:
                this.owner.getViewModel().selectedMountPoint.setValue(null);
                return Unit.INSTANCE;
        }
    }
}

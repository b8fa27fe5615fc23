/*
 * Callback that acts on the export file state of the format fragment's view model, which is
 * fetched again through createViewModel on every call. Mode 1 fills in an empty string only when
 * the state is null, and every other mode clears it to null.
 */
package app.export6;

import app.request.VoidValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function0;

public final class ClearStateCallback implements Function0 {
    public final int mode;
    public final ExportFormatFragment viewModel;
    public ClearStateCallback(ExportFormatFragment fragment, int mode) {
        this.mode = mode;
        this.viewModel = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                viewModel.createViewModel().exportFileState.setValue(null);
                return VoidValue.INSTANCE;
            case 1: {
                MutableStateFlow state = viewModel.createViewModel().exportFileState;
                // compareAndSet leaves an existing non-null value untouched, so this only turns
                // null into "".
                state.compareAndSet(null, "");
                return VoidValue.INSTANCE;
            }
            default:
                viewModel.createViewModel().exportFileState.setValue(null);
                return VoidValue.INSTANCE;
        }
    }
}

/*
 * Dialog button handler for LayerDbDetailsActivity whose type picks the action. Types 0 and 1
 * finish the activity, type 2 starts an attribute conversion, and any other type resets the view
 * model. onClick returns true in every branch.
 */
package app.attr.editor;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class LayerDbDialogCallback implements ButtonAction {
    public final int type;
    public final LayerDbDetailsActivity activity;

    public LayerDbDialogCallback(LayerDbDetailsActivity layerDbDetailsActivity, int type) {
        this.type = type;
        this.activity = layerDbDetailsActivity;
    }

    @Override // app.dialog.ButtonAction
    public final boolean onClick(SidePanelDialog sidePanelDialog, int which) {
        switch (this.type) {
            case 0:
            case 1: {
                int defaultResult = LayerDbDetailsActivity.DEFAULT_RESULT;
                this.activity.finish();
                return true;
            }
            case 2: {
                int defaultResult = LayerDbDetailsActivity.DEFAULT_RESULT;
                LayerAttributeEditor viewModel = this.activity.getViewModel();
                // The conversion launches only when both conversionSource and conversionTarget are
                // set; otherwise the click does nothing but still returns true. It runs in
                // viewModelScope, so clearing the view model cancels it.
                if (viewModel.conversionSource != null && viewModel.conversionTarget != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConvertAttributeLambda(viewModel, null, 0));
                }
                return true;
            }
            default: {
                int defaultResult = LayerDbDetailsActivity.DEFAULT_RESULT;
                this.activity.getViewModel().reset();
                return true;
            }
        }
    }
}

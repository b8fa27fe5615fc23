/*
 * Two button actions of the grid-in-polygon screen, chosen by kind. Kind 0 sets the x and y
 * offsets back to zero. Any other kind checks that the layer name is not blank. If the view model
 * also holds a segment list, it stores the lower and upper bounds as string preferences, sets the
 * selected feature to 0, and launches a task on the main dispatcher with the segments.
 */
package app.functions2;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;

import app.coroutines.BlockingRunner;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import forms.ValidatedStateFlow;
import app.notify.BasePreference;
import app.request.VoidValue;
import app.adapter.SuspendTask;
import kotlin.jvm.functions.Function0;
import app.ui7.StyledText;
import app.util.StringUtils;

import java.util.List;
import androidx.lifecycle.ViewModelKt;

public final class FormSaver implements Function0 {
    public final int kind;
    public final GridInPolygonFragment owner;

    public FormSaver(GridInPolygonFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        GridInPolygonFragment fragment = this.owner;
        switch (kind) {
            case 0:
                MutableStateFlow offsetX = fragment.createViewModel().offsetX;
                // One boxed zero is written to both offsets.
                Float zero = 0.0f;
                offsetX.getClass();
                offsetX.setValue(zero);
                MutableStateFlow offsetY = fragment.createViewModel().offsetY;
                offsetY.getClass();
                offsetY.setValue(zero);
                return voidValue;
            default:
                FeatureViewModel vm = fragment.createViewModel();
                ValidatedStateFlow nameFlow = vm.nameText;
                // Built before the loop, so each retry reuses the same error text.
                StyledText emptyError = new StyledText(R.string.field_cannot_be_empty, new StyledText[0], 0L, 252);
                nameFlow.getClass();
                MutableStateFlow errorState = nameFlow.pendingState;
                StyledText newError;
                // Sets the error for a blank name atomically.
                while (true) {
                    Object currentValue = errorState.getValue();
                    StyledText currentError = (StyledText) currentValue;
                    String name = (String) nameFlow.state.getValue();
                    name.getClass();
                    newError = StringUtils.isBlank(name) ? emptyError : null;
                    // compareAndSet fails if another writer changed the error state after it was
                    // read. The loop then rereads both the error and the name, so the stored error
                    // always matches the name as last read.
                    if (errorState.compareAndSet(currentValue, newError)) {
                        break;
                    }
                }
                // The blank-name test is the only check here, so allValid is true exactly when the
                // name has non-blank text.
                boolean allValid = newError == null;
                List segments = (List) vm.stateFlow.state.getValue();
                if (segments != null) {
                    // A missing segment list or a blank name ends the action without writing
                    // anything more.
                    List result = allValid ? segments : null;
                    if (result != null) {
                        // Bounds are stored as decimal strings: a lower bound of 5 becomes "5.0".
                        BasePreference.setValueChecked((PrefString) SharedCallbacks.first.getValue(), String.valueOf(((Number) vm.lowerBound.state.getValue()).doubleValue()), false, false, 14);
                        BasePreference.setValueChecked((PrefString) SharedCallbacks.second.getValue(), String.valueOf(((Number) vm.upperBound.state.getValue()).doubleValue()), false, false, 14);
                        MutableStateFlow selected = vm.selectedFeature;
                        Integer zeroInt = 0;
                        selected.getClass();
                        selected.setValue(zeroInt);
                        // The task receives the checked segment list and the view model. invoke
                        // returns without waiting for it.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendTask(result, vm, null, 23));
                    }
                }
                return voidValue;
        }
    }
}

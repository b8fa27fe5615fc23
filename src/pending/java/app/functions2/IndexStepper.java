/*
 * Previous and next buttons for a segment index typed as text, chosen by kind. Each reads the
 * current text from the compose state it was given and parses it as an integer. It then steps by
 * one, keeps the result between 0 and the last segment index, and writes it as text into the view
 * model's index input.
 */
package app.functions2;

import app.compose.ComposeState;

import forms.ValidatedStateFlow;

import kotlin.jvm.functions.Function0;

import app.gis.GisUtils;

import app.request.VoidValue;

import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;

public final class IndexStepper implements Function0 {
    public final int kind;
    public final GridInPolygonFragment owner;
    public final MutableState stateValue;

    public IndexStepper(GridInPolygonFragment fragment, MutableState state, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.stateValue = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        ComposeState state = this.stateValue;
        GridInPolygonFragment fragment = this.owner;
        switch (kind) {
            case 0:
                // Step back; below zero wraps to the last index.
                ValidatedStateFlow indexInput = fragment.createViewModel().indexInput;
                String currentValue = (String) state.getValue();
                Integer parsed = StringsKt.toIntOrNull(currentValue);
                // Text that is not a number counts as 1, so stepping back from it gives 0.
                int currentIndex = 1;
                if (parsed != null) {
                    currentIndex = parsed.intValue();
                }
                int newIndex = currentIndex - 1;
                FeatureViewModel vm = fragment.createViewModel();
                String resultStr;
                // Example with three segments, last index 2: "0" steps to -1 and wraps to "2",
                // while "7" steps to 6 and is clamped to "2".
                if (newIndex < 0) {
                    resultStr = String.valueOf(GisUtils.lastIndex(vm.segments));
                } else {
                    int maxIndex = GisUtils.lastIndex(vm.segments);
                    if (newIndex > maxIndex) {
                        newIndex = maxIndex;
                    }
                    resultStr = String.valueOf(newIndex);
                }
                indexInput.setValue(resultStr);
                return voidValue;
            default:
                // Step forward; past the last index wraps to zero.
                ValidatedStateFlow indexInput2 = fragment.createViewModel().indexInput;
                String valStr = (String) state.getValue();
                Integer parsed2 = StringsKt.toIntOrNull(valStr);
                // Text that is not a number counts as -1, so stepping forward from it gives 0.
                int other = -1;
                if (parsed2 != null) {
                    other = parsed2.intValue();
                }
                int nextIndex = other + 1;
                FeatureViewModel vm2 = fragment.createViewModel();
                int maxIdx = GisUtils.lastIndex(vm2.segments);
                String resultStr2;
                // Example with last index 2: "2" steps to 3 and wraps to "0", while "-5" steps to
                // -4 and is raised to "0".
                if (nextIndex > maxIdx) {
                    resultStr2 = "0";
                } else {
                    resultStr2 = String.valueOf(nextIndex < 0 ? 0 : nextIndex);
                }
                indexInput2.setValue(resultStr2);
                return voidValue;
        }
    }
}

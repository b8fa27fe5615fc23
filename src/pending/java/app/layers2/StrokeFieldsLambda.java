/*
 * Draws the stroke width or stroke colour row for a LineStyleViewModel inside AddEditRuleFragment.
 * The constructor used decides kind. Kind 0 collects the width input, its read-only state and the
 * unit input, then calls LabeledField. Kind 1 collects the colour input and hands it to
 * ColorSetting together with content built from that same state.
 */
package app.layers2;

import app.dashboard.ui.StoreScreenLambda;
import app.ui.content.ObservableState;

import com.dradenia.gis.t4gis.R;

import forms.ValidatedStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import locus.ui.helpers.TrackUiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class StrokeFieldsLambda implements Function3 {

    public final int kind;
    public final LineStyleViewModel editorState;
    public final AddEditRuleFragment owner;

    /**
     * The argument order is what selects kind: (fragment, viewModel) gives 0 and (viewModel,
     * fragment) gives 1, while both store the same two fields.
     */
    public StrokeFieldsLambda(AddEditRuleFragment fragment, LineStyleViewModel lineStyleViewModel) {
        this.kind = 0;
        this.owner = fragment;
        this.editorState = lineStyleViewModel;
    }

    public StrokeFieldsLambda(LineStyleViewModel lineStyleViewModel, AddEditRuleFragment fragment) {
        this.kind = 1;
        this.editorState = lineStyleViewModel;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object obj2, Object obj3) {
        LineStyleViewModel editorState = this.editorState;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj2;
                ComposableLambda icon = SectionTokens.iconSizeXLarge;
                ValidatedStateFlow widthInput = editorState.widthInput;
                // The width state and readOnlyState both come from widthInput, so LabeledField
                // sees the text and its read-only flag from the same field.
                ObservableState widthState = TrackUiHelpers.collectState(widthInput, composer, 8);
                State readOnlyState = SnapshotStateKt.collectAsState(widthInput.readOnlyState, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
                ObservableState unitState = TrackUiHelpers.collectState(editorState.unitInput, composer, 8);
                this.owner.LabeledField(R.string.width, icon, widthState, readOnlyState, unitState, composer, 48);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj2;
                ObservableState observableState = TrackUiHelpers.collectState(editorState.colorInput, composer2, 0);
                // The content lambda wraps the same observableState that ColorSetting receives, so
                // both read one collected colour value.
                ComposableLambda colorContent = ComposableLambdaKt.composableLambda(composer2, 1371318542, true, new StoreScreenLambda(observableState, 17));
                this.owner.ColorSetting(R.string.color, colorContent, observableState, composer2, 48);
                return Unit.INSTANCE;
            }
        }
    }
}

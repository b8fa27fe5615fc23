/*
 * Composable content lambda that draws the fragment's color picker square for the stroke color
 * (type 0) or the background color (any other type). It reads the current value from the labels
 * state each time it runs. The change listener is kept in the composition's remembered slot and is
 * only rebuilt when the fragment instance changes. The first argument is not read.
 */
package app.dispatch7;

import com.dradenia.locus.gis.project.layers.Labels;

import compose.ComposerDefaults;
import compose.ComposeState;
import compose.EmptyMarker;

import app.request.VoidValue;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class LabelColorLambda implements Function3 {
    public final int type;
    public final LabelEditorFragment fragment;
    public final ComposeState labelsState;

    public LabelColorLambda(LabelEditorFragment labelEditorFragment, ComposeState snapshotState, int i) {
        this.type = i;
        this.fragment = labelEditorFragment;
        this.labelsState = snapshotState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // When rememberedValue returns this marker, nothing has been stored in this slot yet, so
        // the listener must be created.
        EmptyMarker emptyMarker = ComposerDefaults.EMPTY;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        switch (this.type) {
            case 0: {
                int strokeColor = ((Labels) this.labelsState.getValue()).getStrokeColor();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // changed compares the fragment with the one recorded at the last composition and
                // records the new one.
                boolean dirty = composerImpl.changed(this.fragment);
                Object listener = composerImpl.rememberedValue();
                // remember the color listener until the fragment changes
                if (dirty || listener == emptyMarker) {
                    // Type 3 of LabelAttributeChangeLambda writes the stroke color, the same
                    // property shown in this square.
                    listener = new LabelAttributeChangeLambda(3, this.fragment);
                    composerImpl.updateRememberedValue(listener);
                }
                this.fragment.colorPickerSquare(strokeColor, (Function1) listener, composerImpl, 0);
                return VoidValue.INSTANCE;
            }
            default: {
                int backgroundColor = ((Labels) this.labelsState.getValue()).getBackgroundColor();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                boolean dirty = composerImpl.changed(this.fragment);
                Object listener = composerImpl.rememberedValue();
                if (dirty || listener == emptyMarker) {
                    // Type 2 writes the background color, the value this branch displays.
                    listener = new LabelAttributeChangeLambda(2, this.fragment);
                    composerImpl.updateRememberedValue(listener);
                }
                this.fragment.colorPickerSquare(backgroundColor, (Function1) listener, composerImpl, 0);
                return VoidValue.INSTANCE;
            }
        }
    }
}

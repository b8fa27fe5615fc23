/*
 * Click callback that flips whether the stroke (type 0) or the background (any other type) is
 * enabled. The boolean argument is ignored, and the new value is the negation of the value
 * currently in the labels state. Because of that, each invocation toggles, whatever the control
 * reports.
 */
package app.dispatch7;

import com.dradenia.locus.gis.project.layers.Labels;

import compose.ComposeState;

import app.request.VoidValue;

import kotlin.jvm.functions.Function1;

public final class LabelEnabledLambda implements Function1 {
    public final int type;
    public final LabelEditorFragment fragment;
    public final ComposeState labelsState;

    public LabelEnabledLambda(LabelEditorFragment labelEditorFragment, ComposeState snapshotState, int i) {
        this.type = i;
        this.fragment = labelEditorFragment;
        this.labelsState = snapshotState;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        switch (this.type) {
            case 0:
                // Mask 119 is 1+2+4+16+32+64, which leaves bit 8 clear, so only strokeEnabled
                // comes from the argument.
                LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), null, 0.0F, 0, !((Labels) this.labelsState.getValue()).getStrokeEnabled(), 0, false, 0, 119);
                return VoidValue.INSTANCE;
            default:
                // Mask 95 is 1+2+4+8+16+64, which leaves bit 32 clear, so only backgroundEnabled
                // is replaced.
                LabelsEditorViewModel.updateLabels(this.fragment.createViewModel(), null, 0.0F, 0, false, 0, !((Labels) this.labelsState.getValue()).getBackgroundEnabled(), 0, 95);
                return VoidValue.INSTANCE;
        }
    }
}

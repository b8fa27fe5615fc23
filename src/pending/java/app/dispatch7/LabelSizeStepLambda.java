/*
 * Click callback that steps the text size to one below (type 0) or one above (any other type) the
 * size captured when it was built. For example, a captured 12 gives 11 or 13. Mask 125 takes only
 * the size from the arguments and keeps every other label property.
 */
package app.dispatch7;

import app.request.VoidValue;

import kotlin.jvm.functions.Function0;

public final class LabelSizeStepLambda implements Function0 {
    public final int type;
    public final LabelEditorFragment fragment;
    public final int size;

    /**
     * The constructor takes the size before the type, which is the reverse of the field order.
     */
    public LabelSizeStepLambda(LabelEditorFragment labelEditorFragment, int i, int i11) {
        this.type = i11;
        this.fragment = labelEditorFragment;
        this.size = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                LabelsEditorViewModel viewModel = this.fragment.createViewModel();
                LabelsEditorViewModel.updateLabels(viewModel, null, this.size - 1, 0, false, 0, false, 0, 125);
                return VoidValue.INSTANCE;
            }
            default: {
                LabelsEditorViewModel viewModel2 = this.fragment.createViewModel();
                LabelsEditorViewModel.updateLabels(viewModel2, null, this.size + 1, 0, false, 0, false, 0, 125);
                return VoidValue.INSTANCE;
            }
        }
    }
}

package app.attr.editor;

import kotlin.jvm.functions.Function1;

/**
 * Callback that runs ViewModelCallback's body of the same index: the attribute editor passes 0
 * and 1 as its items and initial-value checks and 2 as the handler of the CRS pick result.
 */
public final class ScreenCallback implements Function1 {
    public final ViewModelCallback body;

    public ScreenCallback(AttributeEditorViewModel viewModel, int index) {
        this.body = new ViewModelCallback(viewModel, index);
    }

    @Override
    public final Object invoke(Object input) {
        return body.invoke(input);
    }
}

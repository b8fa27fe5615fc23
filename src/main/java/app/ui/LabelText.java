package app.ui;

import app.attachments2.TitleTextLambda;
import kotlin.jvm.functions.Function2;

/**
 * Composable text that runs TitleTextLambda's variant of the same number on a label, which draws
 * the label: LabelSlotLambda passes 1 and 2 as tooltip content.
 */
public final class LabelText implements Function2 {
    public final TitleTextLambda lambda;

    public LabelText(String label, int variant) {
        this.lambda = new TitleTextLambda(label, variant);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke(composer, changed);
    }
}

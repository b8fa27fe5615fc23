package app.dispatch;

import kotlin.jvm.functions.Function2;

/**
 * Composable content that runs SwitchLambda's kind of the same number: ComposeLambda passes 25
 * with the attachment, which shows its display text as the row's headline.
 */
public final class ComposableContentLambda implements Function2 {
    public final SwitchLambda lambda;

    public ComposableContentLambda(Object target, int kind) {
        this.lambda = new SwitchLambda(target, kind);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke(composer, changed);
    }
}

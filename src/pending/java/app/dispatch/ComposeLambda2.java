package app.dispatch;

import kotlin.jvm.functions.Function2;

/**
 * Composable content that runs ComposableLambda2's case of the same id: ComposeLambda passes 19
 * with the start screen and the selected state, which draws the confirm button.
 */
public final class ComposeLambda2 implements Function2 {
    public final ComposableLambda2 lambda;

    public ComposeLambda2(int caseId, Object first, Object second) {
        this.lambda = new ComposableLambda2(caseId, first, second);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke(composer, changed);
    }
}

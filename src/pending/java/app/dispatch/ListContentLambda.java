package app.dispatch;

import kotlin.jvm.functions.Function3;

/**
 * Composable content that runs ComposeContentLambda's case of the same index: the dialog of
 * duplicated autonumbering attributes passes 13 with the items, which draws its message.
 */
public final class ListContentLambda implements Function3 {
    public final ComposeContentLambda lambda;

    public ListContentLambda(Object captured, int switchIndex) {
        this.lambda = new ComposeContentLambda(captured, switchIndex);
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return lambda.invoke(scope, composer, changed);
    }
}

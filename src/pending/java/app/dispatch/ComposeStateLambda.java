package app.dispatch;

import kotlin.jvm.functions.Function3;

/**
 * Composable content that runs ComposeLambda's case of the same tag: FileSystemStep passes 11 with
 * the start screen and the selected directory state, which draws the bottom bar with the confirm
 * button.
 */
public final class ComposeStateLambda implements Function3 {
    public final ComposeLambda lambda;

    public ComposeStateLambda(int tag, Object first, Object second) {
        this.lambda = new ComposeLambda(tag, first, second);
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return lambda.invoke(scope, composer, changed);
    }
}

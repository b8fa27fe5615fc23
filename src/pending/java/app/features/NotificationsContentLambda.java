package app.features;

import kotlin.jvm.functions.Function2;

/**
 * Composable content that runs DispatchLambda's body of the same kind: the notifications drawer
 * passes kind 0, which draws the clear-all button of the notifications fragment.
 */
public final class NotificationsContentLambda implements Function2 {
    public final DispatchLambda body;

    public NotificationsContentLambda(Object fragment, int kind) {
        this.body = new DispatchLambda(fragment, kind);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return body.invoke(composer, changed);
    }
}

package callbacks;

import app.callback.ActionHandler;
import kotlin.jvm.functions.Function1;

/**
 * Callback that runs ActionHandler's body of the same kind: the sky plot view passes kind 12 to its
 * SVG render request, which sets the render size from the view.
 */
public final class ViewCallback implements Function1 {
    public final ActionHandler body;

    public ViewCallback(Object receiver, int kind) {
        this.body = new ActionHandler(receiver, kind);
    }

    @Override
    public final Object invoke(Object value) {
        return body.invoke(value);
    }
}

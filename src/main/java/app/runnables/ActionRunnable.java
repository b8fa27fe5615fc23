package app.runnables;

import kotlin.jvm.functions.Function0;

/**
 * Runnable that runs a function, so that it can be posted to a handler. The kind tells the places
 * that create it apart (1 posts the function, 2 asks the handler to drop it); both run it the same
 * way.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public ActionRunnable(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}

package app.runnable;

import app.ui8.LoadingSwitcher;
import kotlin.jvm.functions.Function0;

/**
 * The action LoadingSwitcher.runDelayed posts to its handler: when the delay is over it runs the
 * given action for the switcher.
 */
public final class ActionRunnable implements Runnable {
    public final Function0 action;

    /** The switcher only tells whose action it is; nothing of it is read. */
    public ActionRunnable(Function0 action, LoadingSwitcher switcher) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}

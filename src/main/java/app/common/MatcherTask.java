/*
 * Wraps a matcher and a click handler as a no-argument function, so that invoking it later passes
 * the matcher to the handler and returns the shared void value.
 */
package app.common;

import kotlin.jvm.functions.Function0;
import app.request.VoidValue;
import app.tasks.ActionClickHandler;

import java.util.regex.Matcher;

public final class MatcherTask implements Function0 {
    public final int mode;
    public final Matcher matcher;
    public final ActionClickHandler callback;

    public MatcherTask(ActionClickHandler actionClickHandler, Matcher matcher, int i) {
        this.mode = i;
        this.callback = actionClickHandler;
        this.matcher = matcher;
    }

    @Override
    public final Object invoke() {
        // Whatever the mode, the handler receives the same stored matcher.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.matcher);
                return VoidValue.INSTANCE;
            default:
                this.callback.invoke(this.matcher);
                return VoidValue.INSTANCE;
        }
    }
}

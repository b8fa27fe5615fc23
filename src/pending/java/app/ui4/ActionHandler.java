/*
 * Adapts a Kotlin no-argument function to the AppUtils base class: bind runs the function, and
 * onPostExecute does nothing.
 */
package app.ui4;

import app.task4.BackgroundTask;
import app.util5.AppUtils;

public final class ActionHandler extends AppUtils {
    public final kotlin.jvm.functions.Function0 action;

    public ActionHandler(kotlin.jvm.functions.Function0 action) {
        super(24);
        this.action = action;
    }

    @Override
    public final void onPostExecute() {
    }

    @Override
    public final void bind(BackgroundTask task) {
        this.action.invoke();
    }
}

/*
 * Two composable lambda constants built once in the static initializer; each is a non-tracking
 * ComposableLambdaImpl with a fixed key that wraps a DispatchFunction selected by 11 or 12.
 */
package app.export5;

import app.dashboard.DispatchFunction;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ShareStyles {

    public static final ComposableLambda primaryStyle;

    public static final ComposableLambda secondaryStyle;

    static {
        DispatchFunction primaryContent = new DispatchFunction(11);
        primaryStyle = new ComposableLambdaImpl(32781571, false, primaryContent);
        DispatchFunction secondaryContent = new DispatchFunction(12);
        secondaryStyle = new ComposableLambdaImpl(-1280135024, false, secondaryContent);
    }
}

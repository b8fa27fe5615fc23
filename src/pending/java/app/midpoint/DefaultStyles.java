/*
 * Holds one shared ComposableLambda, built once when the class loads, whose body is a
 * ComposableBody of kind 3 under a fixed group key.
 */
package app.midpoint;

import app.range.ComposableBody;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class DefaultStyles {
    public static final ComposableLambda DEFAULT_STYLE;

    static {
        ComposableBody factory = new ComposableBody(3);
        DEFAULT_STYLE = new ComposableLambdaImpl(-515555842, false, factory);
    }
}

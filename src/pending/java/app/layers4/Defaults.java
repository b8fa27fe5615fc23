/*
 * Holds one composable lambda, created once when the class loads and then shared.
 */
package app.layers4;

import app.tasks2.DispatchLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class Defaults {

    public static final ComposableLambda DEFAULT_STYLE =
            new ComposableLambdaImpl(-1971518465, false, new DispatchLambda(18));
}

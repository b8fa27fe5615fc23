/*
 * Base class whose only content is defaultState, a composable lambda built once from a
 * DispatchLambda when the class initializes.
 */
package editor;

import app.tasks2.DispatchLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class SelectionDefaults {
    public static final ComposableLambda defaultState;

    static {
        DispatchLambda lambda = new DispatchLambda(23);
        defaultState = new ComposableLambdaImpl(-411741187, false, lambda);
    }
}

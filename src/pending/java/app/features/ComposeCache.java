/*
 * Holds one ComposableLambda, created once in the static initializer from UiContentLambda(13)
 * under a fixed key, along with two zero-valued constants.
 */
package app.features;

import uikit.UiContentLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeCache {
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_CHANGED = 0;
    public static final ComposableLambda contentLambda;

    static {
        UiContentLambda lambdaBody = new UiContentLambda(13);
        contentLambda = new ComposableLambdaImpl(-1712280039, false, lambdaBody);
    }
}

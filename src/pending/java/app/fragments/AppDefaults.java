/*
 * Holds zero level and mode defaults and one composable lambda, DEFAULT_CONFIG, built once at
 * class load around a LambdaDispatcher, so every reader shares that instance.
 */
package app.fragments;

import app.about.LambdaDispatcher;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class AppDefaults {
    public static final int DEFAULT_LEVEL = 0;
    public static final int DEFAULT_MODE = 0;

    public static final ComposableLambda DEFAULT_CONFIG;
    
    static {
        LambdaDispatcher dispatcher = new LambdaDispatcher(7);
        DEFAULT_CONFIG = new ComposableLambdaImpl(-1032819167, false, dispatcher);
    }
}

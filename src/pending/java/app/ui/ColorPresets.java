/*
 * Holds three shared composable lambdas that wrap ColorKind.LIGHT, DARK and DEFAULT, each under
 * its own fixed group key and created with tracking turned off.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class ColorPresets {

    /**
     * The integer is the Compose group key for this lambda; each preset uses a different key.
     */
    public static final ComposableLambda lightColors = new ComposableLambdaImpl(-1429684928, false, ColorKind.LIGHT);
    public static final ComposableLambda darkColors = new ComposableLambdaImpl(-463596174, false, ColorKind.DARK);
    public static final ComposableLambda defaultColors = new ComposableLambdaImpl(303717663, false, ColorKind.DEFAULT);
}

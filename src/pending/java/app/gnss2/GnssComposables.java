/*
 * Creates one shared composable lambda at class load, wrapping a StyleComposables built with 23
 * under a fixed key, so every caller reuses the same instance.
 */
package app.gnss2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.layers2.StyleComposables;

public abstract class GnssComposables {
    public static final ComposableLambda gnssLambda;

    static {
        StyleComposables styleComposables = new StyleComposables(23);
        gnssLambda = new ComposableLambdaImpl(-1343932890, false, styleComposables);
    }
}

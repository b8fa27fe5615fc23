/*
 * Holds two composable lambdas created once when the class loads, each wrapping a StyleComposables
 * instance with its own variant number.
 */
package app.coordinates2;

import app.layers2.StyleComposables;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ThemeStyles {

    public static final ComposableLambda defaultStyle = new ComposableLambdaImpl(-477544184, false, new StyleComposables(11));
    public static final ComposableLambda accentStyle = new ComposableLambdaImpl(-1643590722, false, new StyleComposables(12));
}

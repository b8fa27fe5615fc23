/*
 * Holds two Compose lambdas that are built once, when the class is first loaded. Each wraps a
 * MenuActionLambda of its own kind, 25 or 26, under its own fixed key. Both are shared static
 * instances and are never rebuilt.
 */
package app.altitude.ui;

import app.ui7.MenuActionLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class Caches {
    public static final ComposableLambda primaryCache;
    public static final ComposableLambda secondaryCache;

    static {
        final MenuActionLambda menuActionLambda = new MenuActionLambda(25);
        ComposableLambda composableLambda = new ComposableLambdaImpl(-459582461, false, menuActionLambda);
        primaryCache = composableLambda;

        final MenuActionLambda menuActionLambda2 = new MenuActionLambda(26);
        ComposableLambda composableLambda2 = new ComposableLambdaImpl(-750315379, false, menuActionLambda2);
        secondaryCache = composableLambda2;
    }
}

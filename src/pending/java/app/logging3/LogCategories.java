/*
 * Holds four shared Compose lambdas. Each is a ComposableLambdaImpl created once at class load
 * around a LambdaDispatcher built with 10, 11, 12 or 13. The class is abstract and exposes only
 * these constants.
 */
package app.logging3;

import app.about.LambdaDispatcher;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class LogCategories {

    public static final ComposableLambda optionLogA = new ComposableLambdaImpl(-1480264026, false, new LambdaDispatcher(10));

    public static final ComposableLambda optionLogB = new ComposableLambdaImpl(-34108643, false, new LambdaDispatcher(11));

    public static final ComposableLambda optionLogC = new ComposableLambdaImpl(1009679326, false, new LambdaDispatcher(12));

    public static final ComposableLambda optionLogD = new ComposableLambdaImpl(2066354241, false, new LambdaDispatcher(13));
}

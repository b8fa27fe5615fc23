/*
 * Holds two shared Compose lambdas, each a ComposableLambdaImpl with tracking off that wraps
 * ComposableSingletonLambda variant 22 or 23, created once at class load.
 */
package app.gnss.settings;

import app.composables.ComposableSingletonLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class GnssDefaults {

    public static final ComposableLambda firstValue = new ComposableLambdaImpl(233977971, false, new ComposableSingletonLambda(22));

    public static final ComposableLambda secondValue = new ComposableLambdaImpl(-523676547, false, new ComposableSingletonLambda(23));
}

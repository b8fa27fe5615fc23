/*
 * Holds four shared Compose lambdas, each a ComposableLambdaImpl with its own fixed key and
 * tracking off, wrapping ComposableSingletonLambda variants 18 to 21 in order. They are built once
 * at class load, so every caller shares the same instances.
 */
package app.quanomex;

import app.composables.ComposableSingletonLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class QuanoMexActions {

    public static final ComposableLambda firstAction = new ComposableLambdaImpl(-215657355, false, new ComposableSingletonLambda(18));

    public static final ComposableLambda secondAction = new ComposableLambdaImpl(-919520330, false, new ComposableSingletonLambda(19));

    public static final ComposableLambda thirdAction = new ComposableLambdaImpl(-997513817, false, new ComposableSingletonLambda(20));

    public static final ComposableLambda fourthAction = new ComposableLambdaImpl(-1687345307, false, new ComposableSingletonLambda(21));
}

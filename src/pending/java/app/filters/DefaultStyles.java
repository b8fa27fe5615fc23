/*
 * Holds one shared composable style value, built once at class load from a dispatch function.
 */
package app.filters;

import app.dashboard.DispatchFunction;

import lambdas.LambdaComposable;

public abstract class DefaultStyles {
    public static final LambdaComposable defaultStyle = new LambdaComposable(new DispatchFunction(20), -1437369914, false);
}

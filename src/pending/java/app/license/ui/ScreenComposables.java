/*
 * Creates five composable lambdas once, when the class is first initialized, and exposes them as
 * shared constants; each wraps a CorrectionSource or DispatchFunction body in a
 * ComposableLambdaImpl with a fixed integer key.
 */
package app.license.ui;

import app.dashboard.DispatchFunction;
import dispatch.CorrectionSource;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class ScreenComposables {

    public static final ComposableLambda composableLambda1;
    public static final ComposableLambda composableLambda2;
    public static final ComposableLambda composableLambda3;
    public static final ComposableLambda composableLambda4;
    public static final ComposableLambda composableLambda5;

    static {
        CorrectionSource source = new CorrectionSource(1);
        // Each lambda gets a distinct key and false as the tracked flag; the selector integers 1
        // and 15 to 18 are passed to the bodies unchanged.
        composableLambda1 = new ComposableLambdaImpl(537336931, false, source);

        DispatchFunction dispatch1 = new DispatchFunction(15);
        composableLambda2 = new ComposableLambdaImpl(-1511056012, false, dispatch1);

        DispatchFunction dispatch2 = new DispatchFunction(16);
        composableLambda3 = new ComposableLambdaImpl(-1530517195, false, dispatch2);

        DispatchFunction dispatch3 = new DispatchFunction(17);
        composableLambda4 = new ComposableLambdaImpl(263668150, false, dispatch3);

        DispatchFunction dispatch4 = new DispatchFunction(18);
        composableLambda5 = new ComposableLambdaImpl(2057853495, false, dispatch4);
    }
}

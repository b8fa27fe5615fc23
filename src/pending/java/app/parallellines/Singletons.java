/*
 * Holds five shared composable lambdas, each created once in the static initializer. Each has its
 * own fixed key and wraps a FormFieldValidator with an id from 4 to 8, so every use site gets the
 * same instance instead of a new one per composition.
 */
package app.parallellines;

import app.range.FormFieldValidator;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class Singletons {

    static {
        lambda0 = new ComposableLambdaImpl(-208327592, false, new FormFieldValidator(4));
        lambda1 = new ComposableLambdaImpl(738839351, false, new FormFieldValidator(5));
        lambda2 = new ComposableLambdaImpl(-786955803, false, new FormFieldValidator(6));
        lambda3 = new ComposableLambdaImpl(-713267976, false, new FormFieldValidator(7));
        lambda4 = new ComposableLambdaImpl(267686838, false, new FormFieldValidator(8));
    }

    public static final ComposableLambda lambda0;

    public static final ComposableLambda lambda1;

    public static final ComposableLambda lambda2;

    public static final ComposableLambda lambda3;

    public static final ComposableLambda lambda4;
}

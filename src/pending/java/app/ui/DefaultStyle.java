/*
 * Holds one composable lambda wrapping TimePickerContent.DEFAULT, created once at class
 * initialization and shared by every user.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DefaultStyle {
    public static final ComposableLambda DEFAULT_LAMBDA;

    static {
        TimePickerContent tool = TimePickerContent.DEFAULT;
        DEFAULT_LAMBDA = new ComposableLambdaImpl(-1548712596, false, tool);
    }
}

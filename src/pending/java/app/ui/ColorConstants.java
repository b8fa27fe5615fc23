/*
 * Creates composable lambdas once when the class loads, each under a fixed key with tracking off.
 * defaultColor wraps TimePickerContent.DEFAULT and disabledColor wraps ColorSource.DISABLED.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class ColorConstants {
    public static final ComposableLambda defaultColor;
    public static final ComposableLambda disabledColor;

    static {
        ColorSource colorSource = ColorSource.ALTERNATE;
        new ComposableLambdaImpl(1392012807, false, colorSource);
        TimePickerContent timePickerContent = TimePickerContent.DEFAULT;
        defaultColor = new ComposableLambdaImpl(1768941633, false, timePickerContent);
        ColorSource colorSource2 = ColorSource.DISABLED;
        disabledColor = new ComposableLambdaImpl(-788244078, false, colorSource2);
    }
}

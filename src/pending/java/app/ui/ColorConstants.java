package app.ui;

import lambdas.ComposableLambda;

/**
 * Both lambdas are created once when the class loads, so every use shares the same two instances.
 */
public abstract class ColorConstants {
    public static final ComposableLambda defaultColor;
    public static final ComposableLambda disabledColor;

    static {
        ColorSource colorSource = ColorSource.ALTERNATE;
        new ComposableLambda(colorSource, 1392012807, false);
        TimePickerContent timePickerContent = TimePickerContent.DEFAULT;
        defaultColor = new ComposableLambda(timePickerContent, 1768941633, false);
        ColorSource colorSource2 = ColorSource.DISABLED;
        disabledColor = new ComposableLambda(colorSource2, -788244078, false);
    }
}

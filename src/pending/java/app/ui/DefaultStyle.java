package app.ui;

import app.composition.ComposableLambda;

public abstract class DefaultStyle {
    public static final ComposableLambda DEFAULT_LAMBDA;

    static {
        TimePickerContent tool = TimePickerContent.DEFAULT;
        // Built once during class initialisation and shared by every reader.
        DEFAULT_LAMBDA = new ComposableLambda(tool, -1548712596, false);
    }
}

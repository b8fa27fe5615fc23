package app.ui;

import app.composable.ComposableLambda;

/**
 * Each preset is built once at class load with its own fixed key and shared by all callers.
 */
public abstract class ColorPresets {

    public static final ComposableLambda lightColors = new ComposableLambda(ColorKind.LIGHT, -1429684928, false);
    public static final ComposableLambda darkColors = new ComposableLambda(ColorKind.DARK, -463596174, false);
    public static final ComposableLambda defaultColors = new ComposableLambda(ColorKind.DEFAULT, 303717663, false);
}

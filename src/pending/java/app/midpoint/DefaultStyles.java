package app.midpoint;

import app.range.ComposableBody;

import composition.ComposableLambda;

public abstract class DefaultStyles {
    /**
     * Shared composable lambda, built once when the class initializes.
     */
    public static final ComposableLambda DEFAULT_STYLE;

    static {
        ComposableBody factory = new ComposableBody(3);
        DEFAULT_STYLE = new ComposableLambda(factory, -515555842, false);
    }
}

package app.ui;

import lambdas.ComposableLambda;

public abstract class DefaultContent {
    public static final ComposableLambda DefaultContent;

    static {
        DefaultContentBlock lambdaSource = DefaultContentBlock.DEFAULT;
        // Built once when the class loads and shared by every caller.
        DefaultContent = new ComposableLambda(lambdaSource, -91331245, false);
    }
}

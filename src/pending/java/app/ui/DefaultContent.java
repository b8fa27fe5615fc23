/*
 * Builds one ComposableLambdaImpl around DefaultContentBlock.DEFAULT at class load, with a fixed
 * key and tracking off, and exposes it as a constant.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class DefaultContent {
    public static final ComposableLambda DefaultContent;

    static {
        DefaultContentBlock lambdaSource = DefaultContentBlock.DEFAULT;
        DefaultContent = new ComposableLambdaImpl(-91331245, false, lambdaSource);
    }
}

/*
 * Holds nine composable content lambdas, created once when the class loads and shared as static
 * fields, so callers reuse the same instances instead of building new ones each composition. Each
 * wraps a lambda object in ComposableLambdaImpl with a fixed integer key and false as its second
 * argument.
 */
package app.functions2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.coroutines.ContentBlock;

import app.tasks2.DispatchLambda;

public abstract class ComposableCache {
    /**
     * Each key must stay distinct from the others and unchanged, since ComposableLambdaImpl uses
     * it to identify the lambda in composition.
     */
    public static final ComposableLambda content1 = new ComposableLambdaImpl(-1022605547, false, new DispatchLambda(6));
    public static final ComposableLambda content2 = new ComposableLambdaImpl(1717559073, false, new ContentBlock(2));
    public static final ComposableLambda content3 = new ComposableLambdaImpl(-58516001, false, new ContentBlock(3));
    public static final ComposableLambda content4 = new ComposableLambdaImpl(1626702390, false, new ContentBlock(4));
    public static final ComposableLambda content5 = new ComposableLambdaImpl(1433998850, false, new ContentBlock(5));
    public static final ComposableLambda content6 = new ComposableLambdaImpl(-1610697268, false, new ContentBlock(6));
    public static final ComposableLambda content7 = new ComposableLambdaImpl(-2054498319, false, new ContentBlock(7));
    public static final ComposableLambda content8 = new ComposableLambdaImpl(1017737906, false, new ContentBlock(8));
    public static final ComposableLambda content9 = new ComposableLambdaImpl(1596531509, false, new ContentBlock(9));
}

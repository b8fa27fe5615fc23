package app.gis.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PanelComposables {
    public static final int $stable = 0;
    public static final int $stableLambda = 0;
    /**
     * Built once in the static initializer and shared by every use.
     */
    public static final ComposableLambda composable;

    static {
        b0.b_2 content = new b0.b_2(2);
        composable = new ComposableLambdaImpl(229032131, false, content);
    }
}

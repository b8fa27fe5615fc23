/*
 * Two shared composable lambdas, light and dark, that wrap PeriodLabels.amLabel and pmLabel under
 * their own fixed group keys.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class TonalColorPresets {

    public static final ComposableLambda lightColors = new ComposableLambdaImpl(1425358052, false, PeriodLabels.amLabel);
    public static final ComposableLambda darkColors = new ComposableLambdaImpl(-1179219109, false, PeriodLabels.pmLabel);
}

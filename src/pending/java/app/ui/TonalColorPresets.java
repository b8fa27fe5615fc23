package app.ui;

import app.composable.ComposableLambda;

/**
 * Two lambdas built once at class load from PeriodLabels, each with its own key.
 */
public abstract class TonalColorPresets {

    public static final ComposableLambda lightColors = new ComposableLambda(PeriodLabels.amLabel, 1425358052, false);
    public static final ComposableLambda darkColors = new ComposableLambda(PeriodLabels.pmLabel, -1179219109, false);
}

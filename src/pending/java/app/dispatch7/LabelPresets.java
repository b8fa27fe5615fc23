package app.dispatch7;

import app.sensor.dispatch.SwitchLambda;

import composition.ComposableLambda;

/**
 * Six shared presets, built once when the class loads. Each wraps a SwitchLambda case with its own
 * fixed key, and false as the last argument.
 */
public abstract class LabelPresets {
    public static final ComposableLambda colorPresetA;
    public static final ComposableLambda colorPresetB;
    public static final ComposableLambda colorPresetC;
    public static final ComposableLambda colorPresetD;
    public static final ComposableLambda colorPresetE;
    public static final ComposableLambda colorPresetF;

    static {
        // Case indexes 11 to 16 map in order to presets A to F.
        SwitchLambda lambdaA = new SwitchLambda(11);
        colorPresetA = new ComposableLambda(lambdaA, -13354877, false);
        SwitchLambda lambdaB = new SwitchLambda(12);
        colorPresetB = new ComposableLambda(lambdaB, -785888831, false);
        SwitchLambda lambdaC = new SwitchLambda(13);
        colorPresetC = new ComposableLambda(lambdaC, 1254180844, false);
        SwitchLambda lambdaD = new SwitchLambda(14);
        colorPresetD = new ComposableLambda(lambdaD, 1878393258, false);
        SwitchLambda lambdaE = new SwitchLambda(15);
        colorPresetE = new ComposableLambda(lambdaE, 1759263313, false);
        SwitchLambda lambdaF = new SwitchLambda(16);
        colorPresetF = new ComposableLambda(lambdaF, 2097710086, false);
    }
}

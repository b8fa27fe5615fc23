/*
 * Static holder for six composable lambdas, each built once when the class is first loaded. Each
 * one wraps a SwitchLambda with its own index, from 11 to 16, in an untracked ComposableLambdaImpl
 * under a fixed key. The keys identify each lambda's group in the composition, so they must stay
 * distinct and stable.
 */
package app.dispatch7;

import app.sensor.dispatch.SwitchLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


public abstract class LabelPresets {
    public static final ComposableLambda colorPresetA;
    public static final ComposableLambda colorPresetB;
    public static final ComposableLambda colorPresetC;
    public static final ComposableLambda colorPresetD;
    public static final ComposableLambda colorPresetE;
    public static final ComposableLambda colorPresetF;

    static {
        // Each lambda is paired with its own key.
        SwitchLambda lambdaA = new SwitchLambda(11);
        colorPresetA = new ComposableLambdaImpl(-13354877, false, lambdaA);
        SwitchLambda lambdaB = new SwitchLambda(12);
        colorPresetB = new ComposableLambdaImpl(-785888831, false, lambdaB);
        SwitchLambda lambdaC = new SwitchLambda(13);
        colorPresetC = new ComposableLambdaImpl(1254180844, false, lambdaC);
        SwitchLambda lambdaD = new SwitchLambda(14);
        colorPresetD = new ComposableLambdaImpl(1878393258, false, lambdaD);
        SwitchLambda lambdaE = new SwitchLambda(15);
        colorPresetE = new ComposableLambdaImpl(1759263313, false, lambdaE);
        SwitchLambda lambdaF = new SwitchLambda(16);
        colorPresetF = new ComposableLambdaImpl(2097710086, false, lambdaF);
    }
}

package app.license.ui;

import dashboard.DispatchFunction;
import dispatch.CorrectionSource;

import u1.c_2;

/**
 * Five shared c_2 values, built once when the class loads. Each pairs a differently numbered
 * source with its own fixed integer key and false, so the keys must stay distinct from each other.
 */
public abstract class ScreenComposables {

    public static final c_2 composableLambda1;
    public static final c_2 composableLambda2;
    public static final c_2 composableLambda3;
    public static final c_2 composableLambda4;
    public static final c_2 composableLambda5;

    static {
        CorrectionSource source = new CorrectionSource(1);
        composableLambda1 = new c_2(source, 537336931, false);

        DispatchFunction dispatch1 = new DispatchFunction(15);
        composableLambda2 = new c_2(dispatch1, -1511056012, false);

        DispatchFunction dispatch2 = new DispatchFunction(16);
        composableLambda3 = new c_2(dispatch2, -1530517195, false);

        DispatchFunction dispatch3 = new DispatchFunction(17);
        composableLambda4 = new c_2(dispatch3, 263668150, false);

        DispatchFunction dispatch4 = new DispatchFunction(18);
        composableLambda5 = new c_2(dispatch4, 2057853495, false);
    }
}

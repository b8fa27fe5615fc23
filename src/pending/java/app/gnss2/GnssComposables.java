package app.gnss2;

import app.lambdas.ComposableLambda;
import app.layers2.StyleComposables;

public abstract class GnssComposables {
    public static final ComposableLambda gnssLambda;

    static {
        // Created once at class load and shared by every caller.
        StyleComposables styleComposables = new StyleComposables(23);
        gnssLambda = new ComposableLambda(styleComposables, -1343932890, false);
    }
}

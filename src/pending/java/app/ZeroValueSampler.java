/*
 * A UnitDistance whose getDecimals always returns zero, ignoring its arguments.
 */
package app;

import app.units.UnitDistance;

public final class ZeroValueSampler extends UnitDistance {
    @Override
    public final int getDecimals(double value, double scale, int maxDecimals) {
        return 0;
    }
}

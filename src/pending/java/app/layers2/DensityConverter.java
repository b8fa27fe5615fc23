/*
 * Converts a boxed v3.f_2 into a boxed Float by passing its a field to the captured scope's X
 * method, so it can serve wherever a Function1 is expected; kind 0 and every other kind take the
 * same path.
 */
package app.layers2;

import androidx.compose.ui.unit.Density;

public final class DensityConverter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final j2.d_2 drawScope;

    public DensityConverter(j2.d_2 drawScope, int i) {
        this.kind = i;
        this.drawScope = drawScope;
    }

    @Override
    public final Object invoke(Object dp) {
        Density density = this.drawScope;
        v3.f_2 dpValue = (v3.f_2) dp;
        switch (this.kind) {
            case 0:
                return Float.valueOf(density.X(dpValue.a));
            default:
                return Float.valueOf(density.X(dpValue.a));
        }
    }
}

/*
 * Receives a Point, which RequestLauncher registers behind a fragment result listener. It passes
 * the point's H, the hosting activity and a StateSetter bound to the shared ValueState to
 * ToleranceDefaults.ensureAccuracy.
 */
package app.midpoint;

import app.request.VoidValue;
import app.tolerance.ToleranceDefaults;

import flow.ValueState;

import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public final class PointClickHandler implements Function1 {
    public final int kind;
    public final MiddlePointFragment fragment;
    public final ValueState state;

    public PointClickHandler(MiddlePointFragment middlePointFragment, ValueState valueState, int i) {
        this.kind = i;
        this.fragment = middlePointFragment;
        this.state = valueState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        ValueState valueState = this.state;
        // requireActivity throws IllegalStateException if the fragment is not attached when a
        // point arrives.
        androidx.fragment.app.Fragment fragment = this.fragment;
        Point point = (Point) obj;
        switch (i) {
            case 0:
                // Kind 0 does nothing unless both the point and its H are non-null, and it uses
                // setter kind 2.
                if (point != null) {
                    Location location = point.H;
                    if (location != null) {
                        ToleranceDefaults.ensureAccuracy(fragment.requireActivity(), location, new StateSetter(valueState, 2));
                    }
                }
                break;
            default:
                // Other kinds check only the point before passing H on, and they use setter kind
                // 1.
                if (point != null) {
                    ToleranceDefaults.ensureAccuracy(fragment.requireActivity(), point.H, new StateSetter(valueState, 1));
                }
                break;
        }
        return voidValue;
    }
}

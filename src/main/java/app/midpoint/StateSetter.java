/*
 * Callback that writes a received value into a Compose MutableState and returns
 * VoidValue.INSTANCE. The kind chosen at construction decides how the argument is cast and whether
 * a null is ignored. PointClickHandler passes kinds 1 and 2 as the completion for ensureAccuracy.
 */
package app.midpoint;

import app.request.VoidValue;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public final class StateSetter implements Function1 {
    public final int kind;
    public final MutableState state;

    public StateSetter(MutableState valueState, int i) {
        this.kind = i;
        this.state = valueState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        MutableState state = this.state;
        switch (i) {
            case 0:
                // Kind 0 stores the point's H rather than the point itself, and a null point
                // leaves the state unchanged.
                Point point = (Point) obj;
                if (point != null) {
                    state.setValue(point.H);
                    break;
                }
                break;
            case 1:
                Location location = (Location) obj;
                if (location != null) {
                    state.setValue(location);
                    break;
                }
                break;
            case 2:
                Location location2 = (Location) obj;
                if (location2 != null) {
                    state.setValue(location2);
                    break;
                }
                break;
            // Any other kind stores the argument as it is, null included, without a cast.
            default:
                state.setValue(obj);
                break;
        }
        return voidValue;
    }
}

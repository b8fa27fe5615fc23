package app.layers2;

import app.export6.ExportFragment;
import app.ui.content.ObservableState;

import java.util.List;

/**
 * The constructor sets kind to 0, 1 or 2, and invoke casts target and data by that kind, so each
 * constructor must match its switch case.
 */
public final class PathLayer implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final long value;
    public final Object data;
    public final Object target;

    public PathLayer(i50.p_2 action, ObservableState observableState, long j) {
        this.kind = 0;
        this.target = action;
        this.data = observableState;
        this.value = j;
    }

    public PathLayer(a1.p_2 image, a2.r_2 modifier, long j, int i) {
        this.kind = 1;
        this.target = image;
        this.data = modifier;
        this.value = j;
    }

    public PathLayer(ExportFragment exportFragment, long j, List list, int i) {
        this.kind = 2;
        this.target = exportFragment;
        this.value = j;
        this.data = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                k1.l_2 composer = (k1.l_2) obj;
                int changed = (Integer) obj2;
                k1.h0_2 composerImpl = (k1.h0_2) composer;
                // The second argument is false only when the low two bits of changed equal 2, e.g.
                // changed 6 (binary 110); any other value gives true.
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ((i50.p_2) this.target).m(((ObservableState) this.data).valueState.getValue(), new h2.s(this.value), composerImpl, 0);
                } else {
                    composerImpl.R();
                }
                return s40.z_2.a;
            case 1:
                ((Integer) obj2).getClass();
                // obj2 must be a non-null Integer or the cast and getClass throw; its value is not
                // used, and y always receives 1.
                int changedInstance = k1.r_2.y(1);
                p0.a_2.a((a1.p_2) this.target, (a2.r_2) this.data, this.value, (k1.l_2) obj, changedInstance);
                return s40.z_2.a;
            default:
                k1.l_2 composer2 = (k1.l_2) obj;
                ((Integer) obj2).getClass();
                int changedInstance2 = k1.r_2.y(1);
                ((ExportFragment) this.target).showWipWarning(this.value, (List) this.data, composer2, changedInstance2);
                return s40.z_2.a;
        }
    }
}

/*
 * Zero-argument function whose result depends on kind: 0 builds new CachedLayout(value, 0), 1 and
 * 2 return value divided by 100 as a float, and any other kind writes value to the list preference
 * and returns VoidValue.
 */
package app.layout2;

import app.common.AppContext;
import app.coordinate.ServiceHelpers;
import kotlin.jvm.functions.Function0;
import app.request.VoidValue;

public final class ValueFactory implements Function0 {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the kind second; LayoutDefaults passes kind 0.
     */
    public ValueFactory(int val, int kind) {
        this.kind = kind;
        this.value = val;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int val = this.value;
        switch (kind) {
            case 0:
                return new CachedLayout(val, 0);
            case 1:
                // Example: 250 gives 2.5f.
                return val / 100f;
            case 2:
                return val / 100f;
            default:
                ServiceHelpers.get().getListPref().setValue(AppContext.getUiContext(), val);
                return VoidValue.INSTANCE;
        }
    }
}

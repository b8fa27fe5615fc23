package app.ui7;

public final class ToggleContent implements kotlin.jvm.functions.Function2 {
    public final boolean checked;

    public final boolean enabled;

    public ToggleContent(boolean checked, boolean enabled) {
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composable, Object changed) {
        k1.h0_2 composer = (k1.h0_2) composable;
        int intValue = (Integer) changed;
        // Draws only when O accepts bit 1 and the mask-3 test. Otherwise R() is called and
        // drawThemedSurface is skipped.
        if (!composer.O(intValue & 1, (intValue & 3) != 2)) {
            composer.R();
        } else {
            ComposablesKt.drawThemedSurface(this.checked, null, this.enabled, null, composer, 48, 8);
        }
        return s40.z_2.a;
    }
}

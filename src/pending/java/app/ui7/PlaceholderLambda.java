package app.ui7;

public final class PlaceholderLambda implements kotlin.jvm.functions.Function3 {
    public final int $kind;

    public PlaceholderLambda(int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object d(Object o, Object o1, Object o2) {
        k1.l_2 composer = (k1.l_2) o1;
        int changed = (Integer) o2;
        // The body is skipped only when changed is exactly 16, with no forced run.
        boolean shouldCompose = (changed & 0x11) != 16;
        int force = changed & 1;
        k1.h0_2 composer2 = (k1.h0_2) composer;
        if (composer2.O(force, shouldCompose)) {
            // Defaults 46 (bits 1, 2, 3 and 5) leaves only $kind and the false fifth argument
            // explicit.
            ComposablesKt.titledSection(this.$kind, null, null, false, false, null, composer2, 24576, 46);
        } else {
            composer2.R();
        }
        return s40.z_2.a;
    }
}

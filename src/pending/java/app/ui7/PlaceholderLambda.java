/*
 * A three-argument composable lambda that emits ComposablesKt.titledSection for the captured kind,
 * with every other argument fixed to null or false. It skips when Compose reports nothing changed.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class PlaceholderLambda implements kotlin.jvm.functions.Function3 {
    public final int $kind;

    public PlaceholderLambda(int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        // When bits 0x11 equal 16, the input is unchanged and not forced. Only in that case may a
        // skipping composer jump to the group end.
        boolean shouldCompose = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl composer2 = (ComposerImpl) composer;
        if (shouldCompose || !composer2.getSkipping()) {
            ComposablesKt.titledSection(this.$kind, null, null, false, false, null, composer2, 24576, 46);
        } else {
            composer2.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Composable restart body that renders one of two icons with the stored color, enabled state and
 * content. The constructor chosen sets mode: the (long, boolean, ...) constructor gives mode 0 and
 * TintedIcon, and the (boolean, long, ...) constructor gives mode 1 and ToggleIcon.
 */
package app.ui.content;

import app.request.VoidValue;

import kotlin.jvm.functions.Function2;


import locus.ui.helpers.TrackUiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ReadableContent implements Function2 {

    public final int mode;
    public final long color;
    public final boolean enabled;
    public final ComposableLambda content;
    public final int flags;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The stored flags get their lowest bit set before updateChangedFlags, so flags 6 becomes
        // 7. The incoming p2 is unboxed but not used.
        int y = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        switch (mode) {
            case 0:
                TrackUiHelpers.TintedIcon(y, color, composer, content, enabled);
                return VoidValue.INSTANCE;
            default:
                TrackUiHelpers.ToggleIcon(y, color, composer, content, enabled);
                return VoidValue.INSTANCE;
        }
    }

    public ReadableContent(long color, boolean enabled, ComposableLambda content, int flags) {
        this.mode = 0;
        this.color = color;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
    }

    public ReadableContent(boolean enabled, long color, ComposableLambda content, int flags) {
        this.mode = 1;
        this.enabled = enabled;
        this.color = color;
        this.content = content;
        this.flags = flags;
    }
}

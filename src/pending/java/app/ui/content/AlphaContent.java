/*
 * Composable body that provides a color to its content through a composition local, dimming the
 * color when disabled. When recomposition can't be skipped, it picks the color, provides it with
 * MessageBuilder.provides against LocalDefaults.defaults, and renders the stored content wrapped
 * in SlotContent inside that provider.
 */
package app.ui.content;

import app.request.VoidValue;

import app.ui.LocalDefaults;
import app.ui.SlotContent;
import app.ui.delegate.Color2;

import app.helpers.MessageBuilder;

import kotlin.jvm.functions.Function2;


import app.compose.internal.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.CompositionLocalKt;

public final class AlphaContent implements Function2 {

    public final boolean enabled;
    public final long color;
    public final ComposableLambda content;

    public AlphaContent(boolean enabled, long color, ComposableLambda content) {
        this.enabled = enabled;
        this.color = color;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = ((Integer) p2).intValue();
        // If the low two bits of the change mask are exactly 2 and the composer is skipping, the
        // whole body is skipped via skipToGroupEnd.
        boolean before = ($changed & 3) != 2;
        int selector = $changed & 1;
        ComposerImpl impl = (ComposerImpl) $composer;
        if (before || !impl.getSkipping()) {
            boolean wasEnabled = enabled;
            long value = color;
            // With enabled false the color goes through Color2.withAlpha with 0.38; with enabled
            // true it is used unchanged.
            long newValue = !wasEnabled ? Color2.withAlpha(0.38F, value) : color;
            long p0 = newValue;
            int flags = 56;
            CompositionLocalKt.CompositionLocalProvider(MessageBuilder.provides(p0, LocalDefaults.defaults), (Function2) ComposableLambdaKt.composableLambda(impl, 1801377117, true, new SlotContent(this.content, 4, (byte) 0)), impl, flags);
        } else {
            impl.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
    }
}

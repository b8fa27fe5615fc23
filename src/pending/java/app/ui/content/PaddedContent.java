/*
 * Composable body that shows an Android view through ViewInterop.androidView. It remembers two
 * Function1 values: a MultiTask built from padding, used as the modifier argument, and a
 * ColoredContent built from size and block, used as the content argument. Each value is rebuilt
 * only when its own inputs change.
 */
package app.ui.content;

import app.request.VoidValue;
import app.ui.ColoredContent;
import app.work.MultiTask;

import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


import app.compose.viewinterop.ViewInterop;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class PaddedContent implements ComposableFunction3 {

    public final int padding;
    public final long size;
    public final Function1 block;

    public PaddedContent(int padding, long size, Function1 block) {
        this.padding = padding;
        this.size = size;
        this.block = block;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Function0 slot = (Function0) p1;
        Composer $composer = (Composer) p2;
        int $changed = ((Integer) p3).intValue();
        // Fails with NullPointerException when the slot argument is null.
        slot.getClass();
        // Here the change mask is tested with 17 against 16: the body is skipped only when those
        // bits equal 16 and the composer is skipping.
        boolean before = ($changed & 17) != 16;
        int selector = $changed & 1;
        ComposerImpl impl = (ComposerImpl) $composer;
        if (before || !impl.getSkipping()) {
            int paddingValue = padding;
            boolean byteValue = impl.changed(paddingValue);
            Object newValue = impl.rememberedValue();
            if (byteValue || newValue == Composer.Companion.getEmpty()) {
                Object intValue = new MultiTask(paddingValue, 10);
                impl.updateRememberedValue(intValue);
                newValue = intValue;
            }
            Function1 modifier = (Function1) newValue;
            long p0 = size;
            // Both size and block are keys, so a change in either rebuilds the ColoredContent.
            boolean mode = impl.changed(p0);
            Function1 params = block;
            mode |= impl.changed(params);
            Object content = impl.rememberedValue();
            if (mode || content == Composer.Companion.getEmpty()) {
                Object mode2 = new ColoredContent(p0, params, 4);
                impl.updateRememberedValue(mode2);
                content = mode2;
            }
            Function1 content2 = (Function1) content;
            ViewInterop.androidView(modifier, null, content2, $composer, 0, 2);
        } else {
            impl.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
    }
}

/*
 * Callback that, for a non-empty KeyedState, formats the captured $bitmap number with the
 * formatter's default decimals and a space separator. It stores that text in $currentBitmap and
 * sets $secret to false.
 */
package app.ui7;

import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.state.keyed.KeyedState;
import app.units.UnitFormatter;
import androidx.compose.runtime.MutableState;

public final class TextUpdater implements Function1 {
    public final UnitFormatter $request;
    public final double $bitmap;
    public final MutableState $currentBitmap;
    public final MutableState $secret;

    public TextUpdater(final UnitFormatter $request, final double $bitmap, final MutableState $currentBitmap, final MutableState $secret) {
        this.$request = $request;
        this.$bitmap = $bitmap;
        this.$currentBitmap = $currentBitmap;
        this.$secret = $secret;
    }

    @Override
    public Object invoke(final Object o) {
        KeyedState it = (KeyedState) o;
        // getClass makes a null argument throw NullPointerException before anything is read.
        it.getClass();
        // An empty state leaves both MutableStates untouched.
        if (!it.isEmpty()) {
            String formatWithSeparator = this.$request.formatWithSeparator(this.$request.getDefaultDecimals(), this.$bitmap, false, " ");
            this.$currentBitmap.setValue(formatWithSeparator);
            this.$secret.setValue(Boolean.FALSE);
        }
        return VoidValue.INSTANCE;
    }
}

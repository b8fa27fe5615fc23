/*
 * Adapts KeyedValueKt.KeyedValue to a composable lambda by forwarding the stored key and value
 * together with the composer.
 */
package app.ui5;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class KeyedValueContent implements Function2 {
    public final int key;
    public final long value;

    public KeyedValueContent(long j, int i, int flags) {
        this.key = i;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // These changed flags are derived from the constant 7, not from obj2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(7);
        KeyedValueKt.KeyedValue(this.key, this.value, composer, changed);
        return Unit.INSTANCE;
    }
}

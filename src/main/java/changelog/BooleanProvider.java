/*
 * Wraps a boolean as a factory that creates a new snapshot MutableState holding it, compared by
 * structural equality.
 */
package changelog;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.SnapshotStateKt;

public final class BooleanProvider implements Function0 {
    public final boolean value;

    public BooleanProvider(boolean z) {
        this.value = z;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(this.value, SnapshotStateKt.structuralEqualityPolicy());
    }
}

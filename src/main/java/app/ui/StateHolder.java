/*
 * Holds one Compose snapshot state that starts at null; with the structural equality policy,
 * writing a value equal to the current one is not treated as a change.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class StateHolder {
    public final MutableState state;

    public StateHolder() {
        kotlinx.coroutines.sync.MutexKt.Mutex(false);
        this.state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}

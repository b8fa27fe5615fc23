/*
 * Modifier factory that gives every index a c1.ga_2 modifier sharing one snapshot state and the
 * item state passed at construction.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;

public final class LayoutFactory implements c1.ja_2 {
    public final y.z0_2 itemState;
    public final MutableState sizeState;

    public LayoutFactory(y.z0_2 receiver) {
        this.itemState = receiver;
        // Starts empty; structural equality means writing an equal list triggers no recomposition.
        this.sizeState = SnapshotStateKt.mutableStateOf(kotlin.collections.EmptyList.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final Modifier a(int index, boolean receiver) {
        return new c1.ga_2(this.sizeState, index, receiver, this.itemState);
    }
}

/*
 * Creates style modifiers that all share one observable state. The constructor keeps the given
 * Keyframes and creates a snapshot state that starts as an empty list and compares values with
 * structural equality. Each provideStyle call wraps that same state, the size argument, the
 * enabled flag and the Keyframes in a new StyleLayoutModifier.
 */
package app.ui;

import app.collections.EmptyList;
import app.compose.core.MutableState;
import app.route2.Keyframes;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;

public final class LayoutInfoFactory implements ComposableFactory {

    public final Keyframes factory;
    public final MutableState stateHolder;

    public LayoutInfoFactory(Keyframes keyframes) {
        this.factory = keyframes;
        this.stateHolder = SnapshotStateKt.mutableStateOf(kotlin.collections.EmptyList.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final Modifier provideStyle(int updateSizeState, boolean enabled) {
        return new StyleLayoutModifier(this.stateHolder, updateSizeState, enabled, this.factory);
    }
}

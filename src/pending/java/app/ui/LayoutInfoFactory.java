package app.ui;

import app.collections.EmptyList;
import app.compose.core.MutableState;
import app.layout.LayoutModifier;
import app.route2.Keyframes;

public final class LayoutInfoFactory implements ComposableFactory {

    public final Keyframes factory;
    public final MutableState stateHolder;

    public LayoutInfoFactory(Keyframes keyframes) {
        this.factory = keyframes;
        // Starts as an empty list. This single holder is shared by every modifier provideStyle
        // returns.
        this.stateHolder = androidx.compose.runtime.d_2.j(EmptyList.INSTANCE);
    }

    @Override
    public final LayoutModifier provideStyle(int updateSizeState, boolean enabled) {
        // Each call builds a new modifier but reuses the same state holder and keyframes.
        return new StyleLayoutModifier(this.stateHolder, updateSizeState, enabled, this.factory);
    }
}

/*
 * Serves padding values by delegating every getter to a LayoutScope kept in snapshot mutable
 * state, which starts as LocalTheme.defaultInsets(). Each getter reads the current state value, so
 * Compose readers track the read and pick up a replacement scope.
 */
package app.ui;

import layout.LayoutScope;
import layout.LocalTheme;
import runtime.MutableStateValue;
import units.Direction;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class StateBackedFloatProvider implements LayoutScope {
    public final MutableState valueState;

    public StateBackedFloatProvider() {
        LayoutScope dimensionScope = LocalTheme.defaultInsets();
        // Under the structural equality policy, storing a scope equal to the current one does not
        // count as a change.
        this.valueState = SnapshotStateKt.mutableStateOf(dimensionScope, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final float topPadding() {
        // Top and bottom padding take no direction, while start and end padding pass the direction
        // through to the held scope.
        return ((LayoutScope) ((MutableStateValue) valueState).getValue()).topPadding();
    }

    @Override
    public final float startPadding(Direction direction) {
        return ((LayoutScope) ((MutableStateValue) valueState).getValue()).startPadding(direction);
    }

    @Override
    public final float bottomPadding() {
        return ((LayoutScope) ((MutableStateValue) valueState).getValue()).bottomPadding();
    }

    @Override
    public final float endPadding(Direction direction) {
        return ((LayoutScope) ((MutableStateValue) valueState).getValue()).endPadding(direction);
    }
}

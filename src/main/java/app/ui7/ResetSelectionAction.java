/*
 * Clears one date selection when called: it sets the shared boolean state to false, marks the
 * entry at index in selectedDates as false, and then hands selection to onDateSelected.
 */
package app.ui7;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.MutableState;

public final class ResetSelectionAction implements kotlin.jvm.functions.Function0 {
    public final SnapshotStateList $selectedDates;
    public final kotlin.jvm.functions.Function1 $onDateSelected;
    public final int $index;
    public final MutableState $state;
    public final Object $selection;

    public ResetSelectionAction(MutableState state, SnapshotStateList selectedDates, int index, kotlin.jvm.functions.Function1 onDateSelected, Object selection) {
        this.$state = state;
        this.$selectedDates = selectedDates;
        this.$index = index;
        this.$onDateSelected = onDateSelected;
        this.$selection = selection;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.$state;
        Boolean bool = Boolean.FALSE;
        mutableState.setValue(bool);
        // Both writes happen before the callback, so onDateSelected already sees them. An index
        // outside 0..size-1 makes set throw IndexOutOfBoundsException after the state is already
        // false, and the callback is then not reached.
        this.$selectedDates.set(this.$index, bool);
        this.$onDateSelected.invoke(this.$selection);
        return kotlin.Unit.INSTANCE;
    }
}

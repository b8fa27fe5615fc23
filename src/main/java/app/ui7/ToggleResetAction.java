/*
 * A no-argument callback that sets a Boolean state to false, writes one slot of a snapshot list,
 * and returns Unit. Variant 0 writes false at index typeCount, and any other variant writes true
 * there. The state is written before the list, so both changes land in the same snapshot step.
 */
package app.ui7;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.MutableState;

public final class ToggleResetAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MutableState $isKeyboard$delegate;
    public final SnapshotStateList<Boolean> $enabledList;
    public final int $typeCount;

    public ToggleResetAction(MutableState state, SnapshotStateList list, int typeCount, int variant) {
        this.variant = variant;
        this.$isKeyboard$delegate = state;
        this.$enabledList = list;
        this.$typeCount = typeCount;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int typeCount = this.$typeCount;
        SnapshotStateList<Boolean> snapshotStateList = this.$enabledList;
        MutableState state = this.$isKeyboard$delegate;
        switch (variant) {
            case 0:
                {
                    Boolean disabled = Boolean.FALSE;
                    state.setValue(disabled);
                    // set replaces an existing entry rather than appending, so typeCount must
                    // already be a valid index into the list.
                    snapshotStateList.set(typeCount, disabled);
                    return unit;
                }
            default:
                {
                    state.setValue(Boolean.FALSE);
                    snapshotStateList.set(typeCount, Boolean.TRUE);
                    return unit;
                }
        }
    }
}

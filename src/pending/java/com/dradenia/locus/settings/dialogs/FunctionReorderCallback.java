/*
 * A drag callback for reordering the functions list. It refuses any drop on index 0. For users who
 * are not supporters it moves the primaryCount boundary when an item crosses it, and rejects the
 * move when checkPrimaryCount returns the old count. Every accepted move re-applies itemList to
 * the fragment.
 */
package com.dradenia.locus.settings.dialogs;

import app.state.ObservableState;
import app.ui.state.DragCallback;

public final class FunctionReorderCallback implements DragCallback {

    public final PrefFunctionsPanel.FunctionsPanelFragment owner;

    public final PrefFunctionsPanel panel;

    public FunctionReorderCallback(PrefFunctionsPanel.FunctionsPanelFragment owner, PrefFunctionsPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public boolean onItemMove(int fromIndex, int toIndex) {
        // Index 0 is never accepted as a drop target.
        if (toIndex == 0) {
            return false;
        }

        PrefFunctionsPanel.FunctionsPanelFragment fragment = this.owner;

        boolean userIsSupporter = (Boolean) ((ObservableState) fragment.featureFlag.getValue()).getValue();

        if (!userIsSupporter) {
            // Example with primaryCount 3: a move from 2 to 5 crosses downward and asks for 2. A
            // move from 6 to 4 crosses upward (6 > 4 and 4 < 5) and asks for 4.
            int primaryCount = PrefFunctionsPanel.checkPrimaryCount(panel.primaryCount, false);
            if ((fromIndex <= primaryCount) && (primaryCount < toIndex)) {
                this.panel.primaryCount = PrefFunctionsPanel.checkPrimaryCount(primaryCount - 1, false);
                // If checkPrimaryCount gives back the same count, the boundary cannot move, so the
                // drag is refused.
                if (this.panel.primaryCount == primaryCount) {
                    return false;
                }
            } else if ((fromIndex > primaryCount + 1) && (toIndex < primaryCount + 2)) {
                this.panel.primaryCount = PrefFunctionsPanel.checkPrimaryCount(primaryCount + 1, false);
                if (this.panel.primaryCount == primaryCount) {
                    return false;
                }
            }
        }
        // Reached for supporters and for every accepted move.
        fragment.applyItems(fragment.itemList);
        return true;
    }
}

/*
 * Runs the two stages of filling the owner's list. Mode 0 builds the groups with owner.buildItems,
 * sorts them when detail is allowed, and then posts a mode-1 copy of itself to owner.uiHandler.
 * Any other mode calls owner.populateList with the same onFinished runnable.
 */
package app.zendevo;

import com.dradenia.android.library.logger.Logger;

import java.util.Collections;

/**
 * Task for populating views on UI.
 */
public final class ViewPopulateTask implements Runnable {

    /**
     * Task mode: 0 loads and sorts items, any other value shows them.
     */
    public final int mode;

    public final ExpandableListFragment owner;

    public final Runnable onFinished;

    /**
     * Constructor.
     */
    public ViewPopulateTask(ExpandableListFragment f, Runnable onFinished, int mode) {
        this.mode = mode;
        this.owner = f;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    owner.groups = owner.buildItems();

                    // sort items only if required
                    if (owner.canShowDetail()) {
                        // Children are sorted within each group, then the groups themselves, by
                        // DualAdapterItem.compareTo: lower sortValue comes first and ties go by
                        // case-insensitive name. For example (1, "beta") comes before (2,
                        // "alpha"), and "Alpha" comes before "beta" at an equal sortValue.
                        for (int i = owner.groups.size() - 1; i >= 0; i--) {
                            Collections.sort(owner.groups.get(i).children);
                        }
                        Collections.sort(owner.groups);
                    }
                } catch (Exception e) {
                    Logger.logError(e, "createView(" + onFinished + "), fillViews()");
                    // After a failure the error is logged and nothing is posted, so populateList
                    // and onFinished do not run.
                    return;
                }

                if (!owner.itemsLoaded) {
                    owner.uiHandler.post(new ViewPopulateTask(owner, onFinished, 1));
                }
                break;

            default:
                try {
                    owner.populateList(onFinished);
                } catch (Exception e) {
                    Logger.logError(e, "createView(" + onFinished + "), showViews()");
                }
                break;
        }
    }
}

/*
 * Pairs a key-triggered action with an appActive flag.
 */
package app.keys2;

import app.dispatch.ItemDetailState;

public final class LocusAction {
    public final ItemDetailState action;
    public final boolean appActive;

    public LocusAction(boolean appActive, ItemDetailState action) {
        this.appActive = appActive;
        this.action = action;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocusAction)) {
            return false;
        }
        LocusAction locusAction = (LocusAction) obj;
        // The action is compared by identity, so two separately built but equal-looking states are
        // not equal. hashCode stays consistent because identical objects share a hash.
        return this.appActive == locusAction.appActive && this.action == locusAction.action;
    }

    public int hashCode() {
        return this.action.hashCode() + (Boolean.hashCode(this.appActive) * 31);
    }

    public String toString() {
        return "LocusAction(appActive=" + this.appActive + ", action=" + this.action + ")";
    }
}

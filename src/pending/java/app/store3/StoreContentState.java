package app.store3;

import app.store.ui.StoreScreenState;

/**
 * Content state.
 *
 */
public final class StoreContentState implements ViewState {

    /**
     * Current content of store.
     */
    public final StoreScreenState storeView;

    /**
     * Flag whether search is active.
     */
    public final boolean searchActive;

    /**
     * Default constructor.
     *
     * @param storeView current content of store
     * @param searchActive flag whether search is active
     */
    public StoreContentState(StoreScreenState storeView, boolean searchActive) {
        this.storeView = storeView;
        this.searchActive = searchActive;
    }

    /**
     * @param other The object to compare this instance with.
     * @return Indicates whether this instance and a specified object are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreContentState)) {
            return false;
        }
        StoreContentState content = (StoreContentState) other;
        // storeView is compared by reference, so equal content held in another instance does not
        // make the states equal.
        return this.storeView == content.storeView && this.searchActive == content.searchActive;
    }

    /**
     * @return The hash code of this object.
     */
    @Override
    public final int hashCode() {
        // Combines both fields with factor 31. Example: storeView hash h and searchActive true
        // give 31*h + 1231.
        int result = this.storeView.hashCode();
        result = (31 * result) + Boolean.hashCode(this.searchActive);
        return result;
    }

    /**
     * @return A string representation of this object.
     */
    @Override
    public final String toString() {
        return "Content(storeView=" + this.storeView + ", searchActive=" + this.searchActive + ")";
    }
}

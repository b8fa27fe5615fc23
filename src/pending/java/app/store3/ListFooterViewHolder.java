/*
 * Footer holder for the store list. When asked about the position just past the current page, it
 * schedules loading of the next page through the view model after a 250 ms delay. The scroll
 * listener runs this check as the end of the list nears.
 */
package app.store3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.export5.ActionLambda;
import app.gnss.StoreFragmentBase;
import app.store.ui.StoreScreenState;
import app.store5.StoreMenuRequest;
import app.ui4.ViewUtils;

/**
 * Requests the next page of the store view once the end of the list is reached.
 */
public final class ListFooterViewHolder extends StoreFragmentBase {
    public final StoreMainFragment storeMainFragment;
    public final StoreScreenState storeView;

    public ListFooterViewHolder(StoreMainFragment storeMainFragment, LayoutInflater inflater, ViewGroup parent, StoreScreenState storeView) {
        super(storeMainFragment, inflater, parent);
        this.storeMainFragment = storeMainFragment;
        this.storeView = storeView;
    }

    @Override
    public final boolean isItemSelected(int position) {
        StoreMenuRequest request = this.storeView.locationFilter;
        // With offset 20 and limit 20 only position 40 matches; without a filter nothing matches
        // and nothing is requested.
        boolean selected = request != null && position == request.offset + request.limit;
        if (selected) {
            StoreItemViewModel viewModel = this.storeMainFragment.getStoreActivity().getViewModel();
            ViewUtils.runDelayed(250L, new ActionLambda(22, this.storeView, viewModel));
        }
        return selected;
    }
}

/*
 * Header holder for store content. When asked about the position just past the current page, it
 * schedules loading of the next page through the view model.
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
 * Requests the next page of the store content once the end of the list is reached.
 *
 */
public final class SearchHeaderViewHolder extends StoreFragmentBase {

    public final StoreContentFragment storeContentFragment;

    public SearchHeaderViewHolder(StoreContentFragment fragment, LayoutInflater inflater, ViewGroup parent) {
        super(fragment, inflater, parent);
        this.storeContentFragment = fragment;
    }

    @Override
    public final boolean isItemSelected(int position) {
        StoreScreenState storeView = this.storeContentFragment.storeView;
        // Without a store view the position counts as matching, but nothing is scheduled.
        if (storeView == null) {
            return true;
        }

        StoreMenuRequest request = storeView.locationFilter;
        int offset = request.offset;
        request = storeView.locationFilter;
        // Only offset plus limit matches, for example 0 + 25 = 25, and the next page is then
        // requested after 250 ms.
        if (position == offset + request.limit) {
            StoreItemViewModel viewModel = this.storeContentFragment.getStoreActivity().getViewModel();
            ViewUtils.runDelayed(250L, new ActionLambda(22, storeView, viewModel));
            return true;
        }
        return false;
    }
}

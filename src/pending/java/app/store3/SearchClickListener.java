/*
 * Click listener for the store search screen: mode 0 only closes the fragment, and any other mode
 * runs a store search with the trimmed input and then closes it.
 */
package app.store3;

import android.view.View;

import app.coordinate.ServiceHelpers;
import app.store5.StoreMenuRequest;
import app.store5.StoreScope;

/**
 * Listener for search actions.
 *
 */
public final class SearchClickListener implements View.OnClickListener {
    // reference to fragment
    public final StoreSearchFragment fragment;

    public final int mode;

    public SearchClickListener(StoreSearchFragment storeSearchFragment, int mode) {
        this.mode = mode;
        this.fragment = storeSearchFragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.fragment.dismiss();
                return;
            default:
                String query = ServiceHelpers.getTrimmedText(fragment.searchInput, true);
                // A null query does nothing; an empty query skips the request but still clears the
                // pending refresh and closes the fragment.
                if (query != null) {
                    StoreItemViewModel viewModel = fragment.getStoreActivity().getViewModel();

                    // create a search request
                    if (!query.isEmpty()) {
                        StoreMenuRequest request = new StoreMenuRequest(StoreScope.SEARCH);
                        request.query = query;
                        viewModel.executeRequest2(request, null);
                    }

                    fragment.getStoreActivity().getViewModel().refreshPending = false;

                    // close fragment
                    fragment.dismiss();
                }
        }
    }
}

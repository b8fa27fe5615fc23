/*
 * Handles the keyboard action key for three kinds of input field, chosen by the mode given at
 * construction; the stored target is cast to the type that mode expects. Mode 0 runs a store
 * search from the fragment's input and closes the fragment. Mode 1 drops focus from a secondary
 * field on Done. Any other mode filters map search suggestions. The returned flag tells the text
 * view whether the action was consumed.
 */
package app.store3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.coordinate.ServiceHelpers;
import app.filter2.GeoDbHelper;
import app.mapmanager2.MapSearchFragment;
import app.store5.StoreMenuRequest;
import app.store5.StoreScope;

/**
 * EditorActionListener shared by several input fields.
 *
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object target;
    public final int mode;

    public EditorActionHandler(Object o, int mode) {
        this.mode = mode;
        this.target = o;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;

        switch (mode) {
            case 0:
                StoreSearchFragment fragment = (StoreSearchFragment) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null query skips both the request and the dismissal, yet a search action
                    // still counts as handled below.
                    String query = ServiceHelpers.getTrimmedText(fragment.searchInput, true);
                    if (query != null) {
                        StoreItemViewModel viewModel = fragment.getStoreActivity().getViewModel();

                        // create a search request
                        if (!query.isEmpty()) {
                            StoreMenuRequest request = new StoreMenuRequest(StoreScope.SEARCH);
                            request.query = query;
                            viewModel.executeRequest2(request, null);
                        }

                        // The pending refresh is cleared even when the query was empty, so an
                        // empty search only closes the fragment.
                        fragment.getStoreActivity().getViewModel().refreshPending = false;

                        // close fragment
                        fragment.dismiss();
                    }
                    handled = true;
                }
                break;
            case 1:
                GeoDbHelper helper = (GeoDbHelper) this.target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((EditText) helper.secondary).clearFocus();
                }
                // Returning false leaves the Done action to the text view's own default handling.
                handled = false;
                break;
            default:
                MapSearchFragment searchFrag = (MapSearchFragment) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFrag.filterSuggestions();
                    handled = true;
                }
        }
        return handled;
    }
}

/*
 * Subclasses StoreFragmentBase, passing its constructor arguments straight through and reporting
 * no list item as selected.
 */
package app.store4;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.gnss.StoreFragmentBase;
import app.store3.StoreBaseFragment;

public final class ListItemHolder extends StoreFragmentBase {
    public ListItemHolder(StoreBaseFragment fragment, LayoutInflater inflater, ViewGroup recyclerView) {
        super(fragment, inflater, recyclerView);
    }

    @Override
    public boolean isItemSelected(int item) {
        return false;
    }
}

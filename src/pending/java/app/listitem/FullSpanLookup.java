/*
 * Span lookup for a grid list: o0 returns spanCount, so the row fills the whole width, when the
 * adapter is an IconAdapter and the item at that position is a sub-header (hasNoId). A null item,
 * a regular item or any other adapter gives a single column.
 */
package app.listitem;

import androidx.recyclerview.widget.RecyclerView;

import i7.RecyclerAdapter;

import app.icons.IconAdapter;

public final class FullSpanLookup extends com.google.android.gms.internal.firebase_auth_api.s {

    public final int spanCount;
    public final RecyclerView recyclerView;

    public FullSpanLookup(RecyclerView recyclerView, int spanCount) {
        super(5, false);
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
    }

    @Override
    public final int o0(int position) {
        Object adapter = recyclerView.getAdapter();
        BaseListAdapter baseAdapter = null;
        if (adapter instanceof IconAdapter) {
            baseAdapter = (IconAdapter) adapter;
        }
        if (baseAdapter == null) return 1;
        ListItemParams item = (ListItemParams) baseAdapter.getItem(position, true);
        return (item != null && item.hasNoId()) ? spanCount : 1;
    }
}

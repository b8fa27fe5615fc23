/*
 * Wraps a RecyclerView row and finds its ListItemView, which is either the row itself or a child
 * with id list_item_view. Any view that is neither is rejected.
 */
package ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.gis.t4gis.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Default holder for {@link ListItemView}.
 */
public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public final ListItemView listItemView;

    /**
     * Constructor of ViewHolder.
     *
     * @param view view for holder.
     */
    public ListItemViewHolder(final View view) {
        super(view);

        // set item view
        if (view instanceof ListItemView) {
            // This check comes first because a ListItemView may itself be a ViewGroup, and it must
            // then be used directly rather than searched inside.
            listItemView = (ListItemView) view;
        } else if (view instanceof ViewGroup) {
            // If no child has this id, findViewById returns null and listItemView stays null.
            listItemView = (ListItemView) view.findViewById(R.id.list_item_view);
        } else {
            throw new IllegalArgumentException("Invalid view for holder: " + view);
        }
    }
}

package ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.gis.t4gis.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for displaying {@link ListItemView} with more information than usual. It
 * contains an image view on the top and two layouts (left and right) where
 * additional info fields can be placed.
 */
public final class ExtendedListItemHolder extends RecyclerView.ViewHolder {

    /**
     * ListItemView placed on the bottom.
     */
    public final ListItemView bottomItemView;

    /**
     * Parent container that holds all inner panels.
     */
    public final ViewGroup innerContainer;

    /**
     * Image view on the top part of view.
     */
    public final ImageView topImage;

    /**
     * Extra layout placed on the left part of the panel. It can contain some fields
     * with extra information.
     */
    public final LinearLayout extraLeftLayout;

    /**
     * Extra layout placed on the right part of the panel. It can contain some fields
     * with extra information.
     */
    public final LinearLayout extraRightLayout;

    /**
     * Constructor of ViewHolder. We expect the view to hold an inner container with
     * 1) image view on the top
     * 2) extra left and right layouts
     * 3) bottom item view
     *
     * @param view view for holder.
     */
    public ExtendedListItemHolder(final View view) {
        // The layout must provide view_inner_container, because every later lookup goes through
        // it; without it those lookups throw a NullPointerException.
        super(view);

        // inner container
        innerContainer = (ViewGroup) view.findViewById(R.id.view_inner_container);

        // image view
        topImage = (ImageView) innerContainer.findViewById(R.id.image_view_top);

        // extra layouts
        extraLeftLayout = (LinearLayout) innerContainer.findViewById(R.id.linear_layout_extra_left);
        // A child missing from the container leaves its field null. A cast fails only when an id
        // names a view of another type.
        extraRightLayout = (LinearLayout) innerContainer.findViewById(R.id.linear_layout_extra_right);

        // bottom item
        bottomItemView = (ListItemView) innerContainer.findViewById(R.id.item_view_bottom);
    }
}

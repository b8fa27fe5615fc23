package app.zendevo;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * View types 2 and 3 draw an empty row or a bare sub-header. Any other value draws the regular row
 * with an enabled-count suffix.
 */
@SuppressWarnings("unused")
public final class DualAdapterGroup extends DualAdapterItem {

    /**
     * Representation as "empty" or "invisible" item.
     */
    public static final int VIEW_TYPE_EMPTY = 2;

    /**
     * Representation as only sub-header.
     */
    public static final int VIEW_TYPE_SUB_HEADER = 3;

    /**
     * List of sub-items.
     */
    public ArrayList<DualAdapterChild> children;

    /**
     * View type of current item.
     */
    public int viewType;

    /**
     * Visibility of children.
     */
    public boolean childrenVisible;

    /**
     * Construct <code>DualAdapterGroup</code>.
     *
     * @param id    internal ID of element
     * @param sortValue sort priority used for sorting list
     * @param name  displayed name of item
     * @param image optional icon for current item
     */
    public DualAdapterGroup(String id, int sortValue, String name, Bitmap image) {
        super(id, sortValue, name, image);

        // prepare sub-items
        children = new ArrayList<>();

        // A new group starts with an empty children list and its children visible.
        this.childrenVisible = true;
    }
}

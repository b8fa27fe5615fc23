package app.zendevo;

import android.graphics.Bitmap;

/**
 * Child row. rightItemType picks the menu button or no button, and defaults to none.
 */
public final class DualAdapterChild extends DualAdapterItem {

    /**
     * Indicate that <code>rightItemType</code> have no right item selected.
     */
    public static final int RIGHT_ITEM_NONE = 1;

    /**
     * Indicate that <code>rightItemType</code> have menu selected.
     */
    public static final int RIGHT_ITEM_MENU = 2;

    /**
     * Extra data that can be associated with this item.
     */
    public Object extraData;

    /**
     * <code>Integer</code> extra item.
     */
    public Integer extraId;

    /**
     * Type of right element.
     */
    public int rightItemType = RIGHT_ITEM_NONE;

    /**
     * Constructor.
     *
     * @param id ID of child item
     * @param sortValue sort helper for child items
     * @param name name of item
     * @param image initial bitmap
     */
    public DualAdapterChild(String id, int sortValue, CharSequence name, Bitmap image) {
        super(id, sortValue, name, image);
    }

    /** {@link #extraData} under the name the web-service maps callback uses. */
    public Object getData() {
        return extraData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DualAdapterItemSub [");
        sb.append("parent: ");
        sb.append(super.toString());
        sb.append(", extra01: "); sb.append(extraData);
        sb.append(", extra02: "); sb.append(extraId);
        sb.append(", rightItem: ");
        // Values other than the two constants print as "null".
        switch (rightItemType) {
            case RIGHT_ITEM_MENU:
                sb.append("MENU");
                break;

            case RIGHT_ITEM_NONE:
                sb.append("NONE");
                break;

            default:
                sb.append("null");
                break;
        }
        sb.append("]");
        return sb.toString();
    }
}

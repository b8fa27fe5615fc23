package app.lists;

import app.common.ResourceStrings;
import app.listitem.ListItemParams;

/**
 * Sub-header rows of item lists: an item with the id Long.MIN_VALUE + 1, which the list adapters
 * draw as a sub-header with its title.
 */
public final class ListHeaders {
    /** Id that marks a row as a sub-header. */
    public static final long HEADER_ID = Long.MIN_VALUE + 1;

    private ListHeaders() {
    }

    /** Sub-header row titled by the string [titleRes]. */
    public static ListItemParams create(int titleRes) {
        ListItemParams params = new ListItemParams(HEADER_ID);
        params.setTitle(ResourceStrings.getString(titleRes));
        return params;
    }
}

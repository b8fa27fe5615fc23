/*
 * Callback that receives an icon adapter and the list item the action targets.
 */
package app.listitem;

import app.icons.IconAdapter;

public interface ItemActionListener {
    void onItemAction(IconAdapter iconAdapter, ListItemParams listItemParams);
}

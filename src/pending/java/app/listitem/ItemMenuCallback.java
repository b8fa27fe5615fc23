/*
 * ItemListAdapter calls hasMenu for each bound row to decide whether it shows a menu icon.
 */
package app.listitem;

import android.view.View;

public interface ItemMenuCallback {
    boolean hasMenu(ListItemParams listItemParams);

    void onMenuClick(ListItemParams listItemParams, View view);
}

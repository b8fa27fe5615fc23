/*
 * Callback that receives an icon adapter, a list item and the view involved.
 */
package app.listitem;

import android.view.View;

import app.icons.IconAdapter;

public interface ItemViewActionListener {
    void onItemViewAction(IconAdapter iconAdapter, ListItemParams listItemParams, View view);
}

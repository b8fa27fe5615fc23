/*
 * ItemListAdapter calls this with the selected item and its adapter position, or -1.
 */
package app.listitem;

public interface OnItemSelectListener {
    void onItemSelect(ItemListAdapter itemListAdapter, ListItemParams listItemParams, int i);
}

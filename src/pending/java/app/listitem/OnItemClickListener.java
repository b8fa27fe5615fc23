/*
 * ItemListAdapter calls this with the clicked item and its adapter position, or -1.
 */
package app.listitem;

public interface OnItemClickListener {
    void onItemClick(ItemListAdapter itemListAdapter, ListItemParams listItemParams, int i);
}

/*
 * Receives the long-pressed item; ItemListAdapter then consumes the long press.
 */
package app.listitem;

public interface OnItemLongClickListener {
    void onItemLongClick(ItemListAdapter itemListAdapter, ListItemParams listItemParams);
}

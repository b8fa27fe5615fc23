package app.store3

/**
 * The name under which StoreItemClickListener confirms the removal of an item version:
 * ItemActionCallback type 1, which runs the delete task in a progress dialog.
 */
typealias ItemVersionAction = ItemActionCallback

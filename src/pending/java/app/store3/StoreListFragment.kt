package app.store3

/**
 * The name under which ActionClickListener's label filter (kind 0) builds its label rows:
 * createLabelItem(label, isSelection) of [StoreBaseFragment]'s companion, the row with the label's
 * name, tinted icon and the label as its tag.
 */
typealias StoreListFragment = StoreBaseFragment

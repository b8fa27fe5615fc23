package app.store3

/**
 * The name under which ActionClickListener (kind 0) and DismissListener (kind 0) read the store
 * screen whose label filter they edit: [StoreContentFragment], the screen with the StoreScreenState
 * and its label selection (the filter of primary and secondary labels, types 1 and 2), whose
 * companion shows or hides the label rows of category 1 in a RecyclerView of such rows.
 */
typealias StoreLabelsFragment = StoreContentFragment

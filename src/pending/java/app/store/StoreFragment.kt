package app.store

/**
 * The name under which PrefMapIconPack's icon-pack dialog builds its list: ActionDispatcher with
 * case 29 (any case past 28) fills the RecyclerViewBuilder with the dialog's icon packs and sets
 * its select listener and item menu.
 */
typealias StoreFragment = app.map.control.ActionDispatcher

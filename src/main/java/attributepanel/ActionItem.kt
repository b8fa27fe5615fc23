package attributepanel

/**
 * Mode of the item detail screen that the attribute panels follow: [NORMAL] shows the stored
 * values read-only, [EDIT] lets the user change them.
 */
enum class ActionItem {
    NORMAL,
    EDIT,
}

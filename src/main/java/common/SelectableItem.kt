package common

/**
 * An item the user can pick from a list; [getName] is its label, null when it has none.
 */
interface SelectableItem {

    fun getName(): String?
}

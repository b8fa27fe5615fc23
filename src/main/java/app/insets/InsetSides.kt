package app.insets

import android.view.View

/**
 * Sides of a view that take window insets as padding. Bits: 1 = left and 2 = right in a
 * left-to-right layout, 4 = left and 8 = right in a right-to-left layout; so 5 is the left side
 * and 10 the right side in both directions.
 */
class InsetSides(val flags: Int) {

    /**
     * Check if the left side takes insets for the given layout direction.
     */
    fun hasLeft(layoutDirection: Int): Boolean =
        flags and (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) 4 else 1) != 0

    /**
     * Check if the right side takes insets for the given layout direction.
     */
    fun hasRight(layoutDirection: Int): Boolean =
        flags and (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) 8 else 2) != 0
}

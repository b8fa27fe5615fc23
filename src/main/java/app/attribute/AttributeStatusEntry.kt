package app.attribute

import androidx.annotation.DrawableRes

/**
 * An attribute status as shown for the edited attribute; the editor draws it by its icon.
 */
class AttributeStatusEntry(
    @DrawableRes val iconRes: Int,
)

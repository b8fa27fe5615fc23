package app.attribute

import androidx.annotation.DrawableRes

/**
 * An attribute status offered for choice in the attribute editor; the editor draws it by its
 * icon.
 */
class AttributeStatusOption(
    @DrawableRes val iconRes: Int,
)

/*
 * A sensor list entry that groups child items under a styled label and image.
 */
package app.sensors.setup

import app.ui7.MenuItemBase
import app.ui7.StyledText

data class Category(
    val text: StyledText,
    val image: MenuItemBase,
    val items: List<SensorItem>
) : SensorItem()

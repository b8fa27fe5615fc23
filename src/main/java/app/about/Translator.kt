package app.about

import app.ui7.MenuItemBase
import app.ui7.StyledText

/**
 * Translator of the app.
 *
 * @param name      translator name.
 * @param image     optional image.
 * @param description translator description.
 * @param menuItems optional menu items.
 */
data class Translator(
    @JvmField
    val name: StyledText,
    @JvmField
    val image: MenuItemBase? = null,
    @JvmField
    val description: StyledText,
    @JvmField
    val menuItems: List<Any>? = null
)

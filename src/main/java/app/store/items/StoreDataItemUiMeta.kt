/*
 * Holds the optional state icon and price text passed to a store item row's status slot.
 */
package app.store.items

import app.ui7.MenuItemBase
import app.ui7.StyledText

data class StoreDataItemUiMeta (
    val stateIcon: MenuItemBase?,
    @JvmField
    val textPrice: StyledText?
)

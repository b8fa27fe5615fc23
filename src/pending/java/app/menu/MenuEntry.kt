package app.menu

import app.listitem.ListItemParams

/**
 * One entry of a menu list, described by [fill], which sets the row's ListItemParams (title, icon
 * and the action run when the entry is picked). Its result is not used: the store menu passes
 * StoreMenuBuilder, a Java Function1 that returns Unit as Any?.
 */
class MenuEntry(val fill: (ListItemParams) -> Any?)

package app.listeners

import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener

/**
 * Row select listener of a list whose rows carry their own action ([ListItemParams.onClick]), such
 * as the file manager's intro page (ScreenCallback kind 24, rows of PageIntroClickAction): a tap
 * runs the tapped row's action. An action of no argument is called as it is, one of one argument
 * gets the row. A row without an action does nothing.
 */
class DefaultItemClick : OnItemSelectListener {

    @Suppress("UNCHECKED_CAST")
    override fun onItemSelect(itemListAdapter: ItemListAdapter, listItemParams: ListItemParams, i: Int) {
        when (val action = listItemParams.onClick) {
            is Function0<*> -> action.invoke()
            is Function1<*, *> -> (action as Function1<Any?, Any?>).invoke(listItemParams)
        }
    }
}

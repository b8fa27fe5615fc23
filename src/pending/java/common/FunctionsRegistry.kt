package common

import app.actions5.ActionRegistry
import app.actions5.MenuAction

/**
 * The app's actions (functions) by id ([ActionRegistry]).
 */
object FunctionsRegistry {

    /** The action registered under the menu item id [id], or null when there is none. */
    @JvmStatic
    fun findById(id: Int): MenuAction? = ActionRegistry.getAction(id.toLong())
}

package app.commands

import app.listitem.ListItemParams

/**
 * Builds chained list rows: each call adds the finished row and hands back the next one.
 */
object FormSubmitCommand {

    /**
     * Adds [item] to [list] and returns a new row with id [nextId], to be filled by the caller.
     */
    @JvmStatic
    fun addAndCreateNext(list: MutableList<in ListItemParams>, item: ListItemParams, nextId: Long): ListItemParams {
        list.add(item)
        return ListItemParams(nextId)
    }
}

package app.textmenu

/**
 * An open text context menu as its item actions see it: [close] dismisses the menu once an item
 * has been handled.
 */
interface ResourceCloser {
    fun close()
}

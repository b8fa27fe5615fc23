package listitems

/**
 * Told once when something it waits for (an animation or transition of a list item) has ended.
 */
fun interface EndListener {

    fun onEnd()
}

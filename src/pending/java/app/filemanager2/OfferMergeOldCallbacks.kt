package app.filemanager2

/**
 * Buttons of the page that offers to move the data out of the old app directory:
 * action 0 changes the directory (the move root page), action 1 postpones it and leaves the
 * manager.
 */
class OfferMergeOldCallbacks(
    @JvmField val fragment: PageInfoA11OfferMergeOldFragment,
    @JvmField val action: Int
) : (Int) -> Any? {

    /** [type] is the PanelButtons button that was clicked; [action] alone decides. */
    override fun invoke(type: Int): Any? {
        val activity = fragment.act
        when (action) {
            0 -> activity.openPage(1L)
            else -> {
                activity.model.validatePageId("B")
                activity.finish()
            }
        }
        return Unit
    }
}

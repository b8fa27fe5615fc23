package app.filemanager2

import android.view.View

/**
 * Buttons of the page that tells about the limited access to the root directory after an update:
 * action 0 changes the directory (the move root page), action 1 postpones it and leaves the
 * manager.
 */
class AfterUpdateLimitationCallbacks(
    @JvmField val fragment: PageInfoA11AfterUpdateLimitationFragment,
    @JvmField val action: Int
) : (View) -> Any? {

    override fun invoke(view: View): Any? {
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

package app.filemanager2

import app.intent.AppUtils

/**
 * Click on an item of the file manager's intro page; [kind] tells the item. Kinds 8, 7, 0 and 6
 * open the pages for moving a custom directory (10), merging from another root (3), moving the
 * root (4) and offering the merge from the alternative app (22). The debug items show the
 * success screens (5 restart, 4 exit) and the info pages (3 offer merge of old data: 21, 1 forced
 * root move: 20). Any other kind does nothing. Every click counts as handled.
 */
class PageIntroClickAction(private val fragment: PageIntroFragment, private val kind: Int) : Function1<Any?, Boolean> {

    override fun invoke(item: Any?): Boolean {
        val activity = fragment.act
        when (kind) {
            8 -> activity.openPage(10L)
            7 -> AppUtils.openFileManager(activity, "", true)
            0 -> activity.openPage(4L)
            6 -> activity.openPage(22L)
            5 -> activity.showMoveSuccessRestart()
            4 -> activity.showMoveSuccessExit()
            3 -> activity.openPage(21L)
            1 -> activity.openPage(20L)
        }
        return true
    }
}

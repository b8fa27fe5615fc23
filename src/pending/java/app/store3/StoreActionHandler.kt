/*
 * Runs one store-menu action chosen by an integer id given at construction. Because the class is a
 * `() -> Any?`, it can be passed anywhere a no-argument callback is expected; id 0 uses this to
 * schedule another instance of itself. invoke() dispatches on actionId. Ids 1 through 6 end by
 * calling owner.act.updateDrawerContent() after starting their work. Ids 0 and the fallback branch
 * do not.
 */
package app.store3

import android.content.Intent
import android.os.Bundle
import app.account3.AuthManager
import app.billing2.ProductLoadTask
import app.share.ConsumeVoucherFragment
import app.downloads.StoreItemsDownloads
import app.fragments.FragmentHelper
import app.handler.StoreMenuItemTapHandler
import app.purchase.PurchaseLauncher
import app.shape.handler.ShapeHandler as ServerHandler
import app.task4.TaskProgressDialog
import app.taskmanager.StoreTaskFragment
import app.ui4.ViewUtils
import app.account4.LoadPolicy
import com.dradenia.locus.features.store.gui.StoreActivity

/**
 * Actions available in the menu fragment of the store.
 */
class StoreActionHandler(
    val owner: StoreMenuFragment,
    val actionId: Int
) : () -> Any? {

    /**
     * Perform the selected action.
     */
    override fun invoke(): Any? {

        // handle selected action
        when (actionId) {
            // Each singleton instance is cleared inside its own synchronized block before logout
            // starts. A new handler with id 7 is then scheduled 1000 ms later. Id 7 matches no
            // branch, so that later run reaches the else branch and reopens StoreActivity.
            0 -> {
                // clear task handlers
                synchronized("ServerHandler") {
                    if (ServerHandler.instance != null) {
                        ServerHandler.instance = null
                    }
                }
                synchronized("StoreItemsDownloads") {
                    if (StoreItemsDownloads.instance != null) {
                        StoreItemsDownloads.instance = null
                    }
                }
                // perform logout
                AuthManager.startLogout2(owner.act)

                // reopen store with delay
                ViewUtils.runDelayed(1000L, StoreActionHandler(owner, 7))
            }
            1 -> {
                // consume voucher
                FragmentHelper.showDialog(owner.act, ConsumeVoucherFragment(), "DIALOG_TAG_CONSUME_VOUCHER")
                owner.act.updateDrawerContent()
            }
            2 -> {
                // restore all purchase
                val activity = owner.act
                // The lambda uses the activity captured in the local val, not owner.act read again
                // when it runs. updateDrawerContent on the next line is called right after
                // runOnBgThread2 returns.
                ViewUtils.runOnBgThread2(activity) { StoreMenuFragment.restorePurchaseAction(activity) }
                owner.act.updateDrawerContent()
            }
            3 -> {
                val activity = owner.act
                // The product load task is attached to the progress dialog with setTask before the
                // dialog is passed to showDialog.
                val task = ProductLoadTask(LoadPolicy.NOT_NEEDED, StoreMenuItemTapHandler(24))
                val dialog = TaskProgressDialog()
                dialog.setTask(task)
                FragmentHelper.showDialog(dialog, activity)
                owner.act.updateDrawerContent()
            }
            4 -> {
                PurchaseLauncher.start(6, null)
                // close side panel
                owner.act.updateDrawerContent()
            }
            5 -> {
                // show download tasks
                val activity = owner.act
                // The flag "only_store_tasks_visible" = true is put into the fragment's arguments
                // Bundle before showFragment receives the fragment.
                val fragment = StoreTaskFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("only_store_tasks_visible", true)
                    }
                }
                FragmentHelper.showFragment(fragment, activity)
                owner.act.updateDrawerContent()
            }
            6 -> {
                // perform store refresh
                val activity = owner.act
                // Follows the same pattern as id 2: the captured activity is handed to a
                // runOnBgThread2 lambda, and updateDrawerContent is called right after scheduling.
                ViewUtils.runOnBgThread2(activity) { StoreMenuFragment.sendRefreshRequestAction(activity) }
                // close side panel
                owner.act.updateDrawerContent()
            }
            else -> {
                // open store activity
                val activity = owner.requireActivity()
                // This branch is reached by every id outside 0–6, including the 7 scheduled by id
                // 0. It uses owner.requireActivity() instead of owner.act and passes the extra
                // "action_id" = 1.
                val intent = Intent(activity, StoreActivity::class.java)
                intent.putExtra("action_id", 1)
                activity.startActivity(intent)
            }
        }

        // Every branch falls through to here, so invoke always returns Unit and never null.
        return Unit
    }

}

/*
 * Handles clicks in StoreItemDetailFragment and picks its action from the integer type given at
 * construction. Type 0 asks UserManager2 for a user with cached load policy. Types 1 and 2 build
 * the same warning dialog, whose message embeds the app name read from resources, and then trigger
 * its positive action. Any other type opens a map preview of the item's coverage. That preview
 * gets a fixed finite value as its last argument when the item has track stats, and
 * Double.MAX_VALUE when it does not.
 */
package app.store3

import android.view.View
import app.account4.LoadPolicy
import app.account4.UserManager2
import app.collections2.openStoreMapPreview
import app.common.ResourceStrings
import app.ui4.DialogBuilder
import app.ui4.DialogType
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * General click listener for StoreItemDetailFragment.
 */
class StoreClickListener : View.OnClickListener {

    // fragment
    val fragment: StoreItemDetailFragment
    // type of click listener
    val type: Int

    /**
     * Constructor.
     *
     * @param fragment fragment associated with this listener.
     */
    constructor(fragment: StoreItemDetailFragment, type: Int) {
        // The type cannot change after construction, so each instance runs the same branch of
        // onClick on every click.
        this.type = type
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.storeActivity.viewModel
                UserManager2.getUserWithDefaults(20291, null, LoadPolicy.CACHED, 0)
                return
            }
            1 -> {
                val dlgLocus = DialogBuilder(fragment.storeActivity, DialogType.WARNING, null)
                var appName = "App"
                try {
                    // A failed lookup must not stop the dialog: the catch keeps the default "App"
                    // so the message can still be formatted and shown.
                    appName = ResourceStrings.getString(R.string._app_name)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    // The error is logged only when the default category's minimum priority value
                    // is at most 6. Otherwise the failure is ignored silently and "App" still goes
                    // into the message.
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "appName", e)
                    }
                }

                dlgLocus.message = ResourceStrings.getString(
                        R.string.invalid_locus_version_desc_X, appName)
                DialogBuilder.invokePositive(dlgLocus)
                return
            }
            2 -> {
                val dlgMapper = DialogBuilder(fragment.storeActivity, DialogType.WARNING, null)
                var appName = "App"
                try {
                    appName = ResourceStrings.getString(R.string._app_name)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "appName", e)
                    }
                }

                dlgMapper.message = ResourceStrings.getString(
                        R.string.invalid_locus_version_desc_X, appName)
                DialogBuilder.invokePositive(dlgMapper)
                return
            }
            else -> {
                // show coverage of the item on the map
                if (fragment.item.trackStats != null) {
                    openStoreMapPreview(fragment.storeActivity,
                            ResourceStrings.getString(R.string.store_item_coverage), fragment.item, 23301.694803731516)
                } else {
                    openStoreMapPreview(fragment.storeActivity,
                            ResourceStrings.getString(R.string.store_item_coverage), fragment.item, Double.MAX_VALUE)
                }
                return
            }
        }
    }
}

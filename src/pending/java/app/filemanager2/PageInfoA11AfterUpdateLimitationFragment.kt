/*
 * Builds an info page saying that access to the root directory is limited, with the app name
 * inserted into both the title and the description. A container from PageLayoutFactory(5) provides
 * a LoadingSwitcher. The switcher shows the illustration and texts, then holds two buttons whose
 * clicks go to AfterUpdateLimitationCallbacks.
 */
package app.filemanager2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ResourceStrings
import app.filemanager.RootDirectoryMover
import app.layouts.PageLayoutFactory
import app.ui4.AnalyticsParams
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R

/**
 * Display info page that we have limited access to root dir.
 */
class PageInfoA11AfterUpdateLimitationFragment : FileManagerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = act
        return ContainerBuilder(activity,
            PageLayoutFactory(5)
        ).buildView(0).apply {
            // The cast is nullable, so a container without a LoadingSwitcher skips the
            // illustration and texts instead of failing here.
            val loadingSwitcher = this.loadingSwitcher as LoadingSwitcher?
            loadingSwitcher?.apply {
                postIcon(
                    R.drawable.ill_empty,
                    StyledText(
                        R.string.filesystem_access_limited_move_root_X,
                        StyledText(RootDirectoryMover.getAppName(), 0)
                    ),
                    StyledText(
                        R.string.file_manager_access_limited_move_root_desc_X,
                        StyledText(RootDirectoryMover.getAppName(), 0)
                    )
                )
            }
            // The buttons require the switcher: `!!` throws if the container built above has none.
            loadingSwitcher!!.buttons.apply {
                // The positive button gets callback index 0 and the negative button gets index 1.
                // Both callbacks receive this fragment instance.
                setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.getString(R.string.file_manager_change_directory), AfterUpdateLimitationCallbacks(this@PageInfoA11AfterUpdateLimitationFragment, 0))
                setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.later), AfterUpdateLimitationCallbacks(this@PageInfoA11AfterUpdateLimitationFragment, 1))
            }
        }.root as ViewGroup
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Page info A11, after update limitation", "PageInfoA11AfterUpdateLimitationFragment", null, null)
    }
}

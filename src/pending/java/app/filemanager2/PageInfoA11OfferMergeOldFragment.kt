/*
 * Shows a warning that a data directory from an older version of the app was found and needs
 * merging, with the app name in the description. The LoadingSwitcher of a container from
 * PageLayoutFactory(7) carries the texts and two buttons, routed to OfferMergeOldCallbacks with
 * indices 0 and 1. onResume then sets the activity title.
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
 * Fragment which displays info that we have detected data directory of older version
 * of the app, that needs to be merged.
 */
class PageInfoA11OfferMergeOldFragment : FileManagerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = act
        return ContainerBuilder(activity,
            PageLayoutFactory(7)
        ).buildView(0).apply {
            // Nullable cast: without a switcher the texts are skipped, but the `!!` below then
            // throws.
            val loadingSwitcher = this.loadingSwitcher as LoadingSwitcher?
            loadingSwitcher?.postIcon(
                R.drawable.ill_warning,
                StyledText(R.string.file_manager_old_app_dir_detected),
                StyledText(
                    R.string.file_manager_old_app_dir_detected_desc_X,
                    StyledText(RootDirectoryMover.getAppName(), 0)
                )
            )

            loadingSwitcher!!.buttons.apply {
                setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.getString(R.string.file_manager_change_directory), OfferMergeOldCallbacks(this@PageInfoA11OfferMergeOldFragment, 0))
                setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.later), OfferMergeOldCallbacks(this@PageInfoA11OfferMergeOldFragment, 1))
            }
        }.root as ViewGroup
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Page info A11, offer merge old", "PageInfoA11OfferMergeOldFragment", null, null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is set again whenever this page comes back to the
        // foreground.
        act.setTitle(R.string.file_manager)
    }
}

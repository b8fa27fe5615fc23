/*
 * Shows what was found about another app's data directory and picks one of three layouts from the
 * path that RootDirectoryMover reports. A blank path and a directory that is not allowed both
 * clear canProceed and set no continue button. A usable path gets a continue button whose
 * CapturedCallback carries that path. The other buttons are FileManagerClickAction instances,
 * imported under the alias OfferMergeAltAppCallbacks, with indices 0 to 3 telling them apart.
 */
package app.filemanager2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.CapturedCallback
import app.common.ResourceStrings
import app.config.BuildFlags
import app.dirs.RootDir
import app.filemanager.RootDirectoryMover
import app.layouts.PageLayoutFactory
import app.ui4.AnalyticsParams
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import java.io.File
import app.filemanager2.FileManagerClickAction as OfferMergeAltAppCallbacks

/**
 * Fragment which displays info that we have detected data directory of an alternative app,
 * that may be merged.
 */
class PageInfoA11OfferMergeAltAppFragment : FileManagerFragment() {

    /**
     * Starts true and is set to false in onCreateView when no path is found or the directory is
     * not allowed. Nothing in this class sets it back to true.
     */
    var canProceed: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val cont = ContainerBuilder(act,
            PageLayoutFactory(6)
        ).buildView(0)
        val appName = RootDirectoryMover.getAlternativeAppName()
        val appPath = RootDirectoryMover.getAlternativeAppDataPath()
        // icon defined in resources, fallback to the warning icon if not valid
        val iconRes = ResourceStrings.getDrawableId(ResourceStrings.getString(R.string.param_A11_alternative_app_icon))
            .takeIf { it > 0 } ?: R.drawable.ill_warning
        (cont.loadingSwitcher as LoadingSwitcher).apply {
            val btns = buttons
            // isBlank treats an empty or whitespace-only path as not detected, so no RootDir is
            // built in that case.
            if (appPath.isBlank()) {
                // no alternative directory detected
                act.model.trackEvent("22A")
                canProceed = false
                // This branch always uses ill_warning directly. The configured icon is used only
                // by the other two branches, and it falls back to ill_warning itself when
                // getDrawableId returns 0 or less.
                postIcon(
                    R.drawable.ill_warning,
                    StyledText("T:No $appName", 0),
                    StyledText("T:No valid $appName installation found or problem with obtain of it's working directory", 0)
                )
                // Only a negative button is set here, with callback index 0.
                btns.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, OfferMergeAltAppCallbacks(this@PageInfoA11OfferMergeAltAppFragment, 0))
            } else {
                val rootDir = RootDir(File(appPath))
                // Example: on internal builds, a path in the private folder is blocked wherever it
                // lies. On other builds it is blocked only when it is also on the SD card. Paths
                // outside the private folder always reach the common branch.
                if (rootDir.isInPrivateFolder() && (BuildFlags.isInternal || rootDir.isInSdCard())) {
                    // directory not allowed
                    act.model.trackEvent("22B")
                    canProceed = false
                    postIcon(
                        iconRes,
                        StyledText(R.string.file_manager_alt_app_detected_X, StyledText(appName, 0)),
                        StyledText(
                            R.string.file_manager_alt_app_detected_no_desc_X,
                            StyledText(RootDirectoryMover.getAppName(), 0),
                            StyledText(appName, 0)
                        )
                    )
                    // Neutral uses index 1 and negative uses index 2. No positive button is set in
                    // this branch.
                    btns.setButton(DialogInterface.BUTTON_NEUTRAL, ResourceStrings.getString(R.string.read_more), OfferMergeAltAppCallbacks(this@PageInfoA11OfferMergeAltAppFragment, 1))
                    btns.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.ok), OfferMergeAltAppCallbacks(this@PageInfoA11OfferMergeAltAppFragment, 2))
                } else {
                    // common execution
                    postIcon(
                        iconRes,
                        StyledText(R.string.file_manager_alt_app_detected_X, StyledText(appName, 0)),
                        StyledText(
                            R.string.file_manager_alt_app_detected_desc_X,
                            StyledText(RootDirectoryMover.getAppName(), 0)
                        )
                    )
                    // The captured appPath is the same non-blank path checked above.
                    btns.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.getString(R.string.continu), CapturedCallback(23, this@PageInfoA11OfferMergeAltAppFragment, appPath))
                    btns.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.getString(R.string.cancel), OfferMergeAltAppCallbacks(this@PageInfoA11OfferMergeAltAppFragment, 3))
                }
            }
        }

        return cont.root as ViewGroup
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Page info A11, offer merge alt", "PageInfoA11OfferMergeAltAppFragment", null, null)
    }
}

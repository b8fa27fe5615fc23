/*
 * Builds an info page telling the user that data of an alternative app is present, with buttons to
 * continue or cancel. onCreateView builds a container and posts into its LoadingSwitcher an icon,
 * a title naming the alternative app, and a description naming this app and then the alternative
 * app. The icon comes from an integer parsed from a parameter string and is used only when it is
 * positive; otherwise the warning illustration is shown. Both buttons get the same callback type
 * with this fragment and differ only by index.
 */
package app.filemanager2

import app.ui4.AnalyticsParams
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenia.gis.t4gis.R
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.common.ResourceStrings
import app.numbers.NumberParser
import app.filemanager.RootDirectoryMover
import app.ui7.StyledText
import app.dispatch7.MapActionFunction as PageLayoutFactory
import app.ui7.LabelSpec
import app.filemanager2.PageNavAction as AltAppExistsButtonCallback

/**
 * Info page that informs user about previous alternative app installation.
 */
class AltAppExistsFragment : FileManagerFragment() {

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(
            12,
            "Page info, alt app exists",
            "PageInfoAltAppExistsShareDataFragment",
            null,
            null
        )
    }

    override fun onResume() {
        super.onResume()
        act.setTitle(R.string.file_manager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // create view that is used to display data
        val fileManagerActivity = act
        // The container comes from ContainerBuilder with PageLayoutFactory(8). The casts below
        // require its content to be a LoadingSwitcher and its root a ViewGroup.
        val views = ContainerBuilder(fileManagerActivity, PageLayoutFactory(8)).buildView(0)

        // check for icon
        val icon = NumberParser.parseInt(0,
            ResourceStrings.getString(
                R.string.param_A11_alternative_app_icon
            )
        ).takeIf { it > 0 } ?: R.drawable.ill_warning

        // post text data
        val loadingSwitcher = views.content as LoadingSwitcher?
        loadingSwitcher?.postIcon(
            icon,
            StyledText(
                R.string.file_manager_alt_app_detected_share_data_X,
                *arrayOf(LabelSpec(RootDirectoryMover.getAlternativeAppName(), 0))
            ),
            StyledText(
                R.string.file_manager_alt_app_detected_share_data_desc_X,
                *arrayOf(
                    LabelSpec(RootDirectoryMover.getAppName(), 0),
                    LabelSpec(RootDirectoryMover.getAlternativeAppName(), 0)
                )
            )
        )

        // set buttons
        val buttons = loadingSwitcher!!.buttons
        // The positive button passes index 0 and the negative button index 1, so the callback
        // tells the two apart by that index alone.
        buttons.setButton(
            DialogInterface.BUTTON_POSITIVE,
            ResourceStrings.getString(R.string.continu),
            AltAppExistsButtonCallback(this, 0)
        )
        buttons.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            ResourceStrings.getString(R.string.cancel),
            AltAppExistsButtonCallback(this, 1)
        )
        return views.root as ViewGroup
    }
}

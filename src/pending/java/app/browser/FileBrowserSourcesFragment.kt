/*
 * Builds the grid of storage-source buttons shown when the file browser starts. onCreateView
 * inflates the layout, and onViewCreated then calls bindStorageButton once for each grid slot with
 * a storage type number. That method works out the title, icon, click listener and enabled look
 * from the type alone. Whether a button looks enabled depends on the allowedSources set in the
 * activity's model request, which is read through act.
 */
package app.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.colors.ButtonStyle
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.dirs.AppRootDirs
import app.model.StorageIcons
import app.ui.listeners.ItemClickListener
import app.ui4.AnalyticsParams
import app.views.ViewUtils
import com.dradenia.android.library.androidCore.ui.views.GridButtonView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity

/**
 * Fragment with the list of available storage sources.
 */
class FileBrowserSourcesFragment : BaseBrowserFragment() {

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "File browser sources", "FileBrowserSourcesFragment", null, null)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View? = inflater.inflate(
        R.layout.file_browser_sources_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind main sources
        bindStorageButton(view, R.id.grid_button_view_01, 0)
        // Grid slots are bound in this fixed order, so slot two holds type 11 and slot six holds
        // type 10. Changing a type here changes both the text and the icon of that slot.
        bindStorageButton(view, R.id.grid_button_view_02, 11)
        bindStorageButton(view, R.id.grid_button_view_03, 1)
        bindStorageButton(view, R.id.grid_button_view_04, 2)
        bindStorageButton(view, R.id.grid_button_view_05, 3)
        bindStorageButton(view, R.id.grid_button_view_06, 10)
    }

    /**
     * Fills one grid button from its type. The title branches are tested from the top down, so
     * type 0 gets the app-directory title only when AppRootDirs.needsAllFilesAccess() is true, and
     * gets the local-storage title otherwise. An unknown type gets an empty title.
     */
    fun bindStorageButton (
        rootView: View, buttonId: Int, type: Int
    ) {
        // get reference to button view
        val button: GridButtonView = rootView.findViewById(buttonId)

        // set button title
        button.title = when {

            // show title for application files directory
            type == 0
                    && AppRootDirs.needsAllFilesAccess() ->
                ResourceStrings.getString(R.string.file_browser_storage_app_dir)

            // own device storage
            type == 11 ->
                ResourceStrings.getString(R.string.file_browser_storage_my_device)

            // remote
            type == 10 ->
                ResourceStrings.getString(R.string.remote_file)

            // default variant for local storage
            type == 0 ->
                ResourceStrings.getString(R.string.storage_local)

            // cloud storages
            type == 1 -> "Dropbox"
            type == 2 -> "Google Drive"
            type == 3 -> "OneDrive"
            else -> ""
        }

        // add icon for all cases
        val buttonStyle = ButtonStyle.PRIMARY
        // 56 dp converted to pixels is applied to both width and height, which keeps the icon
        // square on every screen density.
        val iconSize = ScreenMetrics.dpToPixels(56f).toInt()
        views.ViewUtils.setWidth(iconSize, button.ivIcon)
        views.ViewUtils.setHeight(iconSize, button.ivIcon)
        val icon = when {
            type == 0
                && AppRootDirs.needsAllFilesAccess() -> {
                IconBuilder().withIcon(R.drawable.ic_folder_root).style(buttonStyle).build()
            }

            type == 11 -> {
                IconBuilder().withIcon(R.drawable.ic_storage).style(buttonStyle).build()
            }
            type == 10 -> {
                IconBuilder().withIcon(R.drawable.ic_remote_file).style(buttonStyle).build()
            }
            else -> {
                // Types 1, 2 and 3 get their icon from StorageIcons.createIcon, and so does type 0
                // when the all-files-access branch does not apply.
                StorageIcons.createIcon(type, buttonStyle)
            }
        }
        button.setIconDrawable(icon, true)

        // add on click listener
        button.setOnClickListener(ItemClickListener(this, type, 2))

        // check if allowed as a domain, otherwise gray-out
        val isAllowed = act.model.request.allowedSources.contains(type)
        // Any type missing from allowedSources gets the grayed look. For example, allowedSources
        // of {0, 10} leaves only the first and sixth slots looking enabled.
        ViewUtils.setEnabledLook(button, isAllowed, null)

    }

    /** The file browser activity the fragment is attached to (same as [act]). */
    fun getMainActivity(): FileBrowserActivity = act
}

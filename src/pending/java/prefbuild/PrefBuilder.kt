package prefbuild

import androidx.preference.PreferenceScreen
import app.maps.wmts.WmtsMapSource
import app.ui.helpers.UiHelpers
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.dradenia.gis.t4gis.R

/**
 * Builds the parts of settings screens that are put together in code.
 */
object PrefBuilder {

    /**
     * Adds a category with a primary subheader titled [title] at the end of [screen] and returns it.
     * The header draws no icon space. Only a category added to an empty screen is the first one,
     * and the first one draws no line above its title.
     */
    fun addCategory(screen: PreferenceScreen, title: CharSequence?): PreferenceCategoryEx {
        val category = PreferenceCategoryEx(screen.context, null)
        category.layoutResource = R.layout.styled_subheader_primary
        category.isIconSpaceReserved = false
        category.title = title
        category.hideLine = screen.preferenceCount == 0
        screen.addPreference(category)
        return category
    }

    /** The manager of the saved WMTS map services (see [UiHelpers.getGisSingleton]). */
    @JvmStatic
    fun wmtsManager(): WmtsMapSource = UiHelpers.getGisSingleton()
}

package prefbuild

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import app.common.ResourceStrings
import app.dialog.SidePanelActivity
import app.maps.wmts.WmtsMapSource
import app.ui.helpers.UiHelpers
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.locus.settings.HeaderItem
import com.dradenia.locus.settings.SettingItem
import com.dradenia.locus.settings.SettingsEntry
import com.dradenia.locus.settings.SettingsSection
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.dradenia.locus.settings.gui.SettingsCategoryId
import helpers.findSettingById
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

    /** Same as [findSettingById]: [section] or the first section under it with [id]; null if none. */
    fun findById(section: SettingsSection, id: Long): SettingsSection? = section.findSettingById(id)

    /**
     * Adds a settings page's [items] to [screen] in order: a header starts a category ([addCategory]),
     * a setting creates its preference in the current category (an untitled one before the first
     * header), and a subsection is a row whose click passes its page to [onSelect].
     */
    fun addItems(activity: SidePanelActivity, screen: PreferenceScreen, items: Array<SettingsEntry>, onSelect: (Any?) -> Any?) {
        var category: PreferenceCategory? = null
        for (item in items) {
            when (item) {
                is HeaderItem -> category = addCategory(screen, item.title)
                is SettingItem -> item.setting.createPreference(activity, category ?: addCategory(screen, null).also { category = it })
                is SettingsSection -> (category ?: screen).addPreference(PreferenceEx(activity).apply {
                    title = ResourceStrings.getString(item.titleRes)
                    setOnPreferenceClickListener { onSelect(SettingsCategoryId(item.id)); true }
                })
            }
        }
    }

    /** The manager of the saved WMTS map services (see [UiHelpers.getGisSingleton]). */
    @JvmStatic
    fun wmtsManager(): WmtsMapSource = UiHelpers.getGisSingleton()
}

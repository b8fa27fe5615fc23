package app.actions

import android.view.View
import app.track3.TrackRecordProfile
import com.dradenia.locus.settings.gui.SettingsCategoryId

/**
 * Click on the configure icon of a track recording profile row: opens the settings category of
 * [profile] (category 41, the profile id as extra) through [onCategorySelected].
 */
class ProfileAction(
    private val kind: Int,
    private val onCategorySelected: (Any?) -> Any?,
    private val profile: TrackRecordProfile
) : (View) -> Unit {

    override fun invoke(view: View) {
        onCategorySelected(SettingsCategoryId(41L, profile.id.toString()))
    }
}

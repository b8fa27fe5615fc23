package com.dradenia.locus.settings

import app.drawing.bitmapToDrawable
import android.graphics.drawable.Drawable
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.collections2.findVisibleProfile
import app.collections2.getVisibleProfileIds
import app.dialog.SidePanelActivity
import app.track3.TrackRecordProfile
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.common.ResourceStrings
import app.util4.AppUtils
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.ui.helpers.TrackUiHelpers

class PrefTrackRecordLastProfile(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: String,
        sharedPrefs: y8_2? = null,
        dialogId: Int = 0
) : PrefList(
        strId,
        strIdSummary,
        key,
        defValue,
        sharedPrefs,
        dialogId
) {

    /**
     * Status of loaded profiles list. Store in this case to avoid re-loading
     * entries.
     */
    var profiles: ArrayList<TrackRecordProfile>? = null

    /**
     * Every list getter reads the same cached profiles, so names, descriptions, values and icons
     * stay aligned by position. When there are no profiles, all of them are empty.
     */
    override fun getEntries(): Array<CharSequence> = loadProfiles(false)
            ?.map { it.name }
            ?.toTypedArray()
            ?: arrayOf()

    override fun getDescriptions(): Array<CharSequence> = loadProfiles(false)
            ?.map { it.summaryText() }
            ?.toTypedArray()
            ?: arrayOf()

    override fun getEntryValues(): Array<CharSequence> = loadProfiles(false)
            ?.map { it.id.toString() }
            ?.toTypedArray()
            ?: arrayOf()

    override fun getIcons(): Array<Drawable> = loadProfiles(false)
            ?.map {
                bitmapToDrawable(it.icon(), null)
            }
            ?.toTypedArray()
            ?: arrayOf()

    /**
     * Load list of available profiles.
     * @param force `true` to force re-load from source, `false` to load from cache (if present)
     * @return loaded list of profiles
     */
    fun loadProfiles(force: Boolean): List<TrackRecordProfile>? {
        // Reloads when forced or when nothing is cached yet; otherwise the earlier list is
        // returned as is.
        if (force || profiles == null) {
            profiles = getVisibleProfileIds()
        }

        return profiles
    }

    override fun createPreference(activity: SidePanelActivity,
                                  parent: PreferenceCategory): Preference {
        // preload profiles
        loadProfiles(true)

        return super.createPreference(activity, parent)
    }

    override fun onChanged() {
        // Id of the chosen profile (the stored value). If no visible profile has it, a toast shows
        // the index and nothing is saved.
        val index = selectedIndex
        findVisibleProfile(index)?.also {
            TrackUiHelpers.saveRecordingProfile(it)
        } ?: {
            ToastPresenter(
                NotificationLevel.WARNING,
                ToastDuration.MEDIUM,
                null).apply {
                text = ResourceStrings.getString(R.string.profile_X_not_found, index)
                show(0L)
            }
        }()
    }
}

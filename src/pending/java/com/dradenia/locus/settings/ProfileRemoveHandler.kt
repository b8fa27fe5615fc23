/*
 * Removes a track recording profile from settings. As a preference click listener it checks the
 * profiles restriction and either builds a removal dialog, with a new handler for the same profile
 * as its positive action, or shows the restriction's disabled dialog. As a button action it
 * refuses to remove the last visible profile. Otherwise it drops the id from the visible list,
 * deletes the profile's stored keys, writes the shorter list back, makes the first remaining
 * profile current when the removed one was current, and then runs the callback.
 */
package com.dradenia.locus.settings

import android.content.SharedPreferences
import androidx.preference.Preference
import app.callback.LambdaAction
import app.collections2.getVisibleProfiles
import app.common.AppContext
import app.common.ResourceStrings
import app.dialog.ButtonAction
import app.dialog.SidePanelDialog
import app.limits.Restrictions
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import app.storage.writeStringArray
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.track3.TrackRecordProfile
import app.ui4.DialogBuilder
import app.ui4.DialogType
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.ui.helpers.TrackUiHelpers
import java.util.Objects

internal class ProfileRemoveHandler(
    private val profile: TrackRecordProfile,
    private val onRemoved: LambdaAction
) : PreferenceClickListener, ButtonAction {
    /**
     * Returns true in both branches, so the click counts as handled even when removal is blocked.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val profileRestriction = Restrictions.profiles
        val context = AppContext.app
        if (profileRestriction.isEnabled()) {
            DialogBuilder(
                Objects.requireNonNull(AppContext.app),
                DialogType.REMOVE,
                null).apply {
                itemName = profile.name
                // A fresh handler with the same profile and callback becomes the positive action
                // of the dialog.
                positiveAction = ProfileRemoveHandler(profile, onRemoved)
            }.invokePositive()
        }
        else {
            // This branch passes AppContext.app as read above, while the dialog branch wraps it in
            // requireNonNull, which throws if it is null.
            profileRestriction.showDisabledDialog(
                context = context,
                location = "track_record_profiles")
        }
        return true
    }

    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        // get some basic data
        val profileId = profile.id
        val visibleProfiles = getVisibleProfiles()
        // With a single visible profile nothing is removed and a warning is shown, so this path
        // never empties the visible list.
        if (visibleProfiles.size == 1) {
            ToastPresenter(
                NotificationLevel.WARNING,
                ToastDuration.SHORT,
                null)
                .apply {
                    message = ResourceStrings.getString(R.string.unable_to_remove_last_profile)
                }
                .show(0L)
            return true
        }

        // remove profile from visible profiles
        visibleProfiles.removeValue(profileId)

        // remove all preferences for this profile
        var toRemove = TrackRecordProfile(profileId)
        // A profile built from the id alone supplies the key names, so the removed profile's keys
        // are found without loading its values. All removals share one editor and one apply(),
        // which updates the in-memory preferences at once and writes to disk in the background.
        val editor = (y8_2.prim.c as SharedPreferences).edit()
        editor.remove(toRemove.activityTypeKey)
        editor.remove(toRemove.nameKey)
        editor.remove(toRemove.preferredFolderKey)
        editor.remove(toRemove.autoSaveKey)
        editor.remove(toRemove.visibleAfterSaveKey)
        editor.remove(toRemove.minStepDistKey)
        editor.remove(toRemove.minStepTimeKey)
        editor.remove(toRemove.maxAccuracyKey)
        editor.remove(toRemove.autoPauseKey)
        editor.remove(toRemove.movingOnlyKey)
        editor.remove(toRemove.cellIdAlsoKey)
        // These two keys are read from the key of each holder's value, not from plain key
        // properties.
        editor.remove(toRemove.notifyDetectedInvalidPause.value.key)
        editor.remove(toRemove.notifyDetectedPendingRec.value.key)
        editor.remove(toRemove.conditionsKey)
        editor.remove(toRemove.limitPointsOnMapKey)
        editor.remove(toRemove.limitPointsCountKey)
        editor.remove(toRemove.lineStyleKey)
        editor.remove(toRemove.autoExportKey)
        editor.remove(toRemove.movementKey)
        editor.remove(toRemove.hwDeviceAutostartKey)
        editor.remove(toRemove.liveTrackingAutostartKey)
        editor.remove(toRemove.trainingEventAutostartKey)
        editor.apply()
        // The shorter list is stored under the visible-profiles key after the profile keys are
        // removed.
        y8_2.prim.writeStringArray(
            key = ResourceStrings.getString(
                R.string.KEY_L_TRACK_REC_VISIBLE_PROFILES),
            value = visibleProfiles)

        // ensure that used profile is valid
        val currentProfile = TrackUiHelpers.loadRecordingProfile()
        // If the removed profile was the current one, the first entry of a fresh
        // getVisibleProfiles() call becomes current. For visible ids [a, b, c] with a removed
        // while current, b is saved. This lookup comes after the list write above.
        if (profileId == currentProfile.id) {
            TrackUiHelpers.saveRecordingProfile(
                profile = TrackRecordProfile(
                    id = getVisibleProfiles()[0]))
        }

        // invoke action
        onRemoved.invoke()

        // Returns true after the callback has run; an exception thrown by the callback skips this
        // return.
        return true
    }
}

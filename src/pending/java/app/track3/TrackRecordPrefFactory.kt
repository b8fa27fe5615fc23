/*
 * Supplies the lazily created values of a TrackRecordProfile. The profile wraps instances of this
 * class in SynchronizedLazy, and each instance's type decides what invoke() returns. Types 0 and 1
 * build per-profile PrefBoolean settings whose keys embed the profile id. Type 2 builds the
 * profile's PrefTrackRecNewName. Every other type runs an auto-start stop prompt as a side effect
 * and returns Unit instead of a value.
 */
package app.track3

import android.os.CountDownTimer
import app.action.ActionId
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.request.VoidValue
import app.toast.NotificationLevel
import app.toast.ProgressCountDownTimer
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.PrefActions
import com.dradenia.locus.settings.dialogs.PrefTrackRecNewName
import kotlin.jvm.internal.Ref.BooleanRef as u_2

/**
 * Lazily creates values of a track recording profile, selected by [type].
 */
class TrackRecordPrefFactory(
    private val profile: TrackRecordProfile,
    private val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            // Example: for profile id 2 the key is
            // KEY_B_TRACK_REC_2_NOTIFY_DETECTED_INVALID_PAUSE, with false as its default.
            0 -> PrefBoolean(
                R.string.pref_track_rec_invalid_pause_detected,
                R.string.pref_track_rec_invalid_pause_detected_desc,
                "KEY_B_TRACK_REC_" + profile.id + "_NOTIFY_DETECTED_INVALID_PAUSE", false
            )

            1 -> PrefBoolean(
                R.string.pref_track_rec_pending_rec_detected,
                R.string.pref_track_rec_pending_rec_detected_desc,
                "KEY_B_TRACK_REC_" + profile.id + "_NOTIFY_DETECTED_PENDING_REC", false
            )

            2 -> PrefTrackRecNewName(profile)

            else -> {
                // Any other type starts a 4000 ms ProgressCountDownTimer whose callback stops
                // recording with AutoStartMode.DISABLED. It also shows a warning toast whose stop
                // action stops with AutoStartMode.ENABLED instead.
                val description = "${ResourceStrings.getString(R.string.track_record)} - ${ResourceStrings.getString(R.string.pref_track_rec_auto_start)}"
                // state shared by the timer and the toast action
                val cancelRef = u_2()
                val cdTimer: CountDownTimer = ProgressCountDownTimer(
                    cancelRef,
                    {
                        PrefActions.actionTrackStop(AutoStartMode.DISABLED, ActionId.AUTO_START)
                    }, 4000L
                )
                cdTimer.start()
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
                toast.text = description
                // The toast's progress duration equals the timer's 4000 ms, so both cover the same
                // span.
                toast.progressDuration = 4000L
                toast.actionIcon = IconBuilder().withIcon(R.drawable.ic_stop).tint(ColorPalette.accent).build()
                // The timer is cancelled before the ENABLED stop is requested, so a tap on the
                // toast's action is meant to replace the timer's DISABLED stop rather than add to
                // it.
                toast.actionListener = {
                    cdTimer.cancel()
                    PrefActions.actionTrackStop(AutoStartMode.ENABLED, ActionId.AUTO_START)
                }
                toast.show(0L)
                Unit
            }
        }
    }
}

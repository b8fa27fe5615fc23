/*
 * Holds one track recording profile whose settings are keyed by strings that embed the profile id,
 * e.g. id 0 gives KEY_S_TRACK_REC_0_PROF_NAME. Most values are taken once from
 * PreferenceHelper.getSettings() in property initializers when the object is built, so an existing
 * instance does not see later changes under its keys. The setters update the field and pass the
 * new value with its key to y8_2.prim.Y0. Values that need the profile itself come lazily from
 * TrackRecordPrefFactory, and icon(), summaryText() and toString() turn the current values into UI
 * and log text.
 */
package app.track3

import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import activity.ActivityRegistry
import app.backup4.LocusWorkerBase
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.lang.PreferenceHelper
import app.parse.ValueParser
import app.request.SynchronizedLazy
import app.text.appendStyledText
import app.units.UnitFormatter
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.api.objects.styles.GeoDataStyle

/**
 * Class for storing single track recording profile.
 *
 */
class TrackRecordProfile(
	/**
	 * Local identifier of profile (index inside list of profiles).
	 */
	val id: Int
) {

	/**
	 * Because every key embeds id, profiles with different ids never share a key; example: id 3
	 * gives KEY_I_TRACK_REC_3_ACTIVITY_TYPE.
	 */
	val activityTypeKey = ("KEY_I_TRACK_REC_" + id + "_ACTIVITY_TYPE")
	val nameKey = ("KEY_S_TRACK_REC_" + id + "_PROF_NAME")
	val preferredFolderKey = ("KEY_L_TRACK_REC_" + id + "_PROF_PREFERRED_FOLDER")
	val autoSaveKey = ("KEY_B_TRACK_REC_" + id + "_AUTO_SAVE")
	val visibleAfterSaveKey = ("KEY_B_TRACK_REC_" + id + "_VISIBLE_AFTER_SAVE")
	val minStepDistKey = ("KEY_S_TRACK_REC_" + id + "_MIN_STEP_DIST")
	val minStepTimeKey = ("KEY_S_TRACK_REC_" + id + "_MIN_STEP_TIME")
	val maxAccuracyKey = ("KEY_S_TRACK_REC_" + id + "_MAX_ACCURACY")
	val autoPauseKey = ("KEY_B_TRACK_REC_" + id + "_AUTO_PAUSE")
	val movingOnlyKey = ("KEY_B_TRACK_REC_" + id + "_MOVING_ONLY")
	val cellIdAlsoKey = ("KEY_S_TRACK_REC_" + id + "_CELL_ID_ALSO")
	/**
	 * These are lazy because the factory receives this profile while it is still being
	 * constructed; the value is built only on first access.
	 */
	val notifyDetectedInvalidPause = SynchronizedLazy(TrackRecordPrefFactory(this, 0))
	val notifyDetectedPendingRec = SynchronizedLazy(TrackRecordPrefFactory(this, 1))
	val conditionsKey = ("KEY_S_TRACK_REC_" + id + "_CONDITIONS")
	val lineStyleKey = ("KEY_S_TRACK_REC_" + id + "_LINE_STYLE")
	val limitPointsOnMapKey = ("KEY_B_TRACK_REC_" + id + "_LIMIT_POINTS_ON_MAP")
	val limitPointsCountKey = ("KEY_S_TRACK_REC_" + id + "_LIMIT_POINTS_COUNT")
	val autoExportKey = ("KEY_S_TRACK_REC_" + id + "_AUTO_EXPORT")
	val movementKey = ("KEY_S_TRACK_REC_" + id + "_MOVEMENT")
	val hwDeviceAutostartKey = ("KEY_S_TRACK_REC_" + id + "_HW_DEVICE_AUTOSTART_V2")
	val liveTrackingAutostartKey = "KEY_S_TRACK_REC_$id" + "_LIVE_TRACKING_AUTOSTART"
	val trainingEventAutostartKey = "KEY_S_TRACK_REC_$id" + "_TRAINING_EVENT_AUTOSTART"

	@JvmField
	var activityType: Int = PreferenceHelper.getSettings().M0(0, activityTypeKey)

	/**
	 * Set the name for track.
	 *
	 * @param name new track name
	 */
	var name: String = PreferenceHelper.getSettings().M0(DEFAULT_NAME, nameKey)
		set(value) {
			field = value
			// Only assignments made after construction pass through this setter; the initial value
			// taken in the initializer is not sent back to Y0.
			y8_2.prim.Y0(value, nameKey)
		}
	/**
	 * Built by factory type 2; discard() casts its value to PrefTrackRecNewName to name the track
	 * shown in the confirmation dialog.
	 */
	val newNamePref = SynchronizedLazy(TrackRecordPrefFactory(this, 2))
	/**
	 * These values are kept as strings and parsed. The defaults are "25.0f", "5" and "100.0f". The
	 * private setters mean they change only through setMinStepDist, setMinStepTime, setMaxAccuracy
	 * or accuracyMin.
	 */
	var minStepDist = ValueParser.toFloatOrZero(PreferenceHelper.getSettings().M0("25.0f", minStepDistKey)); private set
	var minStepTime = ValueParser.toIntOrDefault(0, PreferenceHelper.getSettings().M0("5", minStepTimeKey)); private set
	var maxAccuracy = ValueParser.toFloatOrZero(PreferenceHelper.getSettings().M0("100.0f", maxAccuracyKey)); private set

	/** The required accuracy: [maxAccuracy], set without storing (a global override). */
	var accuracyMin: Float
		get() = maxAccuracy
		set(value) {
			maxAccuracy = value
		}

	init {
		PreferenceHelper.getSettings().M0(false, autoPauseKey)
	}

	var movingOnly: Boolean = PreferenceHelper.getSettings().M0(false, movingOnlyKey)
	val cellIdAlso: Boolean = PreferenceHelper.getSettings().M0(false, cellIdAlsoKey)
	val conditions = ValueParser.toIntOrDefault(0, PreferenceHelper.getSettings().M0("0", conditionsKey))
	/**
	 * An empty stored string counts as no style. In that case a GeoDataStyle("") is built and e is
	 * called with Color.argb(200, 255, 0, 0) and 3f. Otherwise the stored data is passed to
	 * read().
	 */
	var lineStyle: GeoDataStyle = PreferenceHelper.getSettings().N0(lineStyleKey).let { data ->
		if (data.isEmpty()) null else data
	}.let {
		if (it != null) GeoDataStyle().apply { read(it) }
		else GeoDataStyle("").apply { e(Color.argb(200, 255, 0, 0), 3f) }
	}
	val limitPointsOnMap: Boolean = PreferenceHelper.getSettings().M0(false, limitPointsOnMapKey)
	/**
	 * The point count is stored as a string with default "100" and parsed with 0 as its fallback.
	 */
	val limitPointsCount = ValueParser.toIntOrDefault(0, PreferenceHelper.getSettings().M0("100", limitPointsCountKey))

	init {
		PreferenceHelper.getSettings().M0("-1", trainingEventAutostartKey)
	}

	/**
	 * Set the new value of minimal distance between two steps.
	 *
	 * @param value new value in meters
	 */
	fun setMinStepDist(value: Float) {
		this.minStepDist = value
		// The value is stored through Float.toString, e.g. 12.5f becomes "12.5", the same string
		// form that is parsed back when a profile is built.
		y8_2.prim.Y0(value.toString(), minStepDistKey)
	}

	/**
	 * Set the new value of minimal time between two steps.
	 *
	 * @param value new value in seconds
	 */
	fun setMinStepTime(value: Int) {
		this.minStepTime = value
		// The stored form is a plain integer string, e.g. 10 becomes "10".
		y8_2.prim.Y0(minStepTime.toString(), minStepTimeKey)
	}

	/**
	 * Set the new value of maximum accuracy.
	 *
	 * @param value new maximum accuracy
	 */
	fun setMaxAccuracy(value: Float) {
		maxAccuracy = value
		y8_2.prim.Y0(maxAccuracy.toString(), maxAccuracyKey)
	}

	fun icon(): Bitmap {
		// An activity whose activityId is 0 gets the generic track record icon; any other activity
		// uses its own iconResId, drawn in ButtonStyle.ICON.
		val activity = ActivityRegistry.getActivity(activityType)
		return IconBuilder()
			.withIcon(
				if (activity.activityId == 0) R.drawable.ic_track_record else activity.iconResId
			)
			.style(ButtonStyle.ICON)
			.buildBitmap()
	}

	/**
	 * Get summary text for current preference.
	 *
	 * @return summary text for current profile
	 */
	fun summaryText(): SpannableStringBuilder {
		ServiceHelpers.getPrefs()
		// Builds text of the form distance | 5 s | accuracy, with separators in
		// ColorPalette.outline. The distance and the accuracy are both formatted with
		// UnitFormatter and AppFormatter.weightFormats.
		val ssHelper = SpannableStringBuilder()
		ssHelper.apply {
			append(UnitFormatter.formatSpannable(AppFormatter.weightFormats, minStepDist.toDouble()))
			appendStyledText(" | ", color = ColorPalette.outline)
			append(minStepTime.toString()).append(" s")
			appendStyledText(" | ", color = ColorPalette.outline)
			append(UnitFormatter.formatSpannable(AppFormatter.weightFormats, maxAccuracy.toDouble()))
		}
		return ssHelper
	}

	/**
	 * Read preferred folder for auto save, if track database is allowed.
	 */
	fun checkPreferredFolder() {
		// When the param_allow_point_track_db boolean resource is false, no folder is looked up.
		// The lookup passes true as the default value.
		if (!ResourceStrings.getBoolean(R.bool.param_allow_point_track_db, true)) {
			return
		}

		// get default preferred folder
		y8_2.prim.M0(-1L, preferredFolderKey)
		AppContext.app as LocusWorkerBase
	}

	override fun toString(): String {
		val sb = StringBuilder()
		// Building this string calls checkPreferredFolder and reads .value of both notification
		// lazies, so logging a profile creates those PrefBoolean objects if they do not exist yet.
		sb.append("TrackRecordProfile [").append("id: ").append(id)
			.append(", name: ").append(name)
			.append(", preferredFolderId: ")
			// folder is only checked, its id is always reported as -1
			.also { checkPreferredFolder() }
			.append(-1)
			.append(", autoSave: ")
			.append(y8_2.prim.M0(false, autoSaveKey))
			.append(", activityType: ").append(activityType)
			.append(", minStepDist: ").append(minStepDist)
			.append(", minStepTime: ").append(minStepTime)
			.append(", maxAccuracy: ").append(maxAccuracy)
			.append(", movingOnly: ").append(movingOnly)
			.append(", recCellId: ").append(cellIdAlso)
			.append(", notifyDetectedInvalidPause: ")
			.append((this.notifyDetectedInvalidPause.value as PrefBoolean).getCurrent())
			.append(", notifyDetectedPendingRec: ").append((this.notifyDetectedPendingRec.value as PrefBoolean).getCurrent())
			.append(", conditions: ").append(conditions)
			.append(", lineStyle: ").append(lineStyle)
			.append(", limitPointsOnMap: ").append(limitPointsOnMap)
			.append(", limitPointsCount: ").append(limitPointsCount)
			.append("]")
		return sb.toString()
	}

	companion object {
		/**
		 * Resolved once from R.string.my_profile when the companion is first used, and passed as
		 * the default together with nameKey.
		 */
		val DEFAULT_NAME: String = ResourceStrings.getString(R.string.my_profile)
	}
}

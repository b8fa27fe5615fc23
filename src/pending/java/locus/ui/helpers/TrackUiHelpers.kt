/*
 * Collects static helpers in the companion of an abstract class whose instances only add address
 * lookup through geocodeLocation, wrapped by getFromLocation. Track helpers edit a Track's
 * Location list H, Int break list I, Point list J and TrackStats M directly. The recording-profile
 * methods share the currentProfile cache: loadRecordingProfile and saveRecordingProfile both end
 * in saveProfileOrApply, which caches the profile and may override its accuracy. The functions
 * that open a restart group drive the Compose Composer by hand: they pack per-argument change bits
 * into dirty, skip when nothing changed, and register a lambda that reruns them. Settings views
 * form a chain: settingsCategoryView and settingsEntriesView remember a view factory and call
 * settingsAndroidView, which turns padding into pixels through dpToPx, so all of them must run
 * inside composition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package locus.ui.helpers

import app.actions5.MenuAction
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.UserManager
import android.view.Menu
import android.view.View
import android.view.autofill.AutofillId
import android.widget.Button
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ComposeView
import app.attribute.AttributeValues
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.SettingsEntry
import com.dradenia.locus.settings.gui.SettingsCategoryId
import components.IconViews
import components.ListItemParts
import components.ListItemType
import app.ui7.ResourceImage
import app.ui7.StyledText
import components.TitleStyle
import core.AppCore
import geo.projection.GeometryUtils
import app.listitem.ListItemParams as ListItemParams2
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.extra.TrackStats
import app.animation2.ZoomToBoundsAction
import app.map.layer.GeometryOverlay
import app.map.layer.MapItemGroup
import app.map.view.MapContent
import app.map.view.QueueMode
import menus.MenuUtils
import prefs.PrefBase
import app.track3.TrackRecordProfile
import app.collections2.getVisibleProfiles
import app.layer.paint.LayerRenderer
import app.ui10.BaseActivity
import settingsui.SettingsController
import app.colors.ColorPalette
import app.colors.ColorUtils
import style.HtmlUtils
import app.colors.IconBuilder
import app.ui7.IconSize
import app.tolerance.ToleranceStore
import uistate.ValueState
import core.NumberFormatter
import app.common.ResourceStrings
import utils.ResourceUtils
import java.io.IOException
import java.math.RoundingMode
import java.util.UUID
import java.util.logging.Level
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import components.composeWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.Composable

abstract class TrackUiHelpers {

	companion object {

		/**
		 * Plain static fields shared by every caller, with no synchronization; no method here
		 * reads or writes isTrackRecording, isInitialized, trackTime, trackLength or pointCount.
		 */
		@JvmField
		var isTrackRecording: Boolean = false

		@JvmField
		var isInitialized: Boolean = false

		@JvmField
		var trackTime: Long = 0L

		@JvmField
		var trackLength: Double = 0.0

		@JvmField
		var pointCount: Int = 0

		/**
		 * Currently loaded track recording profile.
		 */
		@JvmField
		var currentProfile: TrackRecordProfile? = null

		/** The dashboard variable registered under [id], or null: [app.variables.VariableLookup.getEnumById]. */
		@JvmStatic
		fun getEnumById(id: Int): app.dashboard3.VariableDefinition? = app.variables.VariableLookup.getEnumById(id)

		/**
		 * Convert information about action into [ListItemParams2].
		 */
		@JvmStatic
		fun MenuAction.buildTrackItem(): ListItemParams2 {
			// Icons are tried in this order: a resource icon from iconRes, then the extra of a
			// list item built from the intent, then a question-mark icon. With iconRes 0 and no
			// intent, the item gets no extra at all.
			val intent = intent
			val p = ListItemParams2(itemId)
			p.title = title()
			p.subtitle = resolveLabel()
			// tag holds the whole MenuAction, so code that reads the list item can reach the
			// action without a lookup by itemId.
			p.tag = this

			// process extra value
			val iconRes = iconRes
			val icon: Drawable?
			if (iconRes != 0) {
				val ib = IconBuilder()
				ib.iconRes = iconRes
				// needsRefresh selects the selected-state tint; without it the builder's default
				// tint is kept.
				if (needsRefresh) {
					ib.tint = ResourceStrings.getColor(R.color.color_on_background_sel)
				}
				icon = ib.build()
			} else {
				ColorUtils.resolveColor(ResourceUtils.getAttrColor(android.R.attr.colorBackground))
				icon = null
			}
			// A built resource icon is returned at once; an action with iconRes 0 falls through to
			// the intent checks below.
			if (icon != null) {
				p.extra = icon
				return p
			}
			if (intent != null) {
				// createListItem may give null or an item without extra; in both cases the
				// question-mark icon below is used.
				val iStart = AndroidUtils.createListItem(intent)
				if (iStart?.extra != null) {
					p.extra = iStart.extra
					return p
				}
				// use custom icon
				val ib = IconBuilder()
				ib.iconRes = R.drawable.ic_question_circle
				ib.tint = ColorPalette.icon
				p.extra = ib.build()
			}
			return p
		}

		/**
		 * Creates autofill ID wrapper for the view, available only since Android 8.0.
		 */
		@JvmStatic
		fun createAutofillId(view: View): androidx.core.view.autofill.AutofillIdCompat? {
			// AutofillId and View.autofillId exist only from API 26, so older devices get null and
			// callers must handle it.
			if (Build.VERSION.SDK_INT >= 26) {
				val id: AutofillId = view.autofillId
				return androidx.core.view.autofill.AutofillIdCompat.toAutofillIdCompat(id)
			}
			return null
		}

		/**
		 * Returns value of the extension if it is set, otherwise `null`.
		 */
		@JvmStatic
		fun getFieldOrNull(m: c70.m_2, o: c70.o_2): Any? {
			// l is checked before k, so k is called only for a field reported as set; otherwise
			// the result is null.
			return if (m.l(o)) m.k(o) else null
		}

		/**
		 * Gets the specified element of a repeated field, if it is set and there are at least [index] + 1
		 * elements.
		 */
		@JvmStatic
		fun getRepeatedFieldValue(m: c70.m_2, o: c70.o_2, index: Int): Any? {
			// Only descriptors whose c flag is set are accepted, anything else throws
			// IllegalArgumentException. A missing list counts as size 0, so an unset field gives
			// null for any index, and an index past the end also gives null: with three stored
			// values, index 3 gives null while index 2 returns the third value passed through o.a.
			m.o(o)
			val extensions = m.a
			val descriptor = o.d
			val fields = extensions.a
			if (descriptor.c) {
				val values = fields.get(descriptor)
				if (index < (if (values == null) 0 else (values as List<*>).size)) {
					m.o(o)
					if (descriptor.c) {
						val repeated = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
						return o.a((repeated as List<*>).get(index))
					}
					throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
				}
				return null
			}
			throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
			return null
		}

		/**
		 * Find index of track point nearest to [loc]. Bit 2 of [options] resets start index to 0,
		 * bit 8 disables maximal distance check.
		 */
		@JvmStatic
		fun Track.findNearestPointIndex(
			loc: Location,
			startIndex: Int,
			maxDistance: Double,
			options: Int
		): Int {
			// detect start index and maximal distance - options has higher priority than parameters
			val sIndex = if ((options and 2) != 0) {
				// Options bit 2 makes the search start at the first point regardless of
				// startIndex; options 10 (2 or 8) starts at 0 and also lifts the distance limit.
				0
			} else startIndex
			val mDist = if ((options and 8) != 0) {
				// With bit 8 the final check compares against Double.MAX_VALUE, so any found point
				// passes.
				Double.MAX_VALUE
			} else maxDistance

			// An invalid loc, an empty point list or a start index at or past the end all lead to
			// -1.
			if (x9.StreamCloser.isValidLocation(loc)) {
				val locFirst = loc.E
				val locSecond = loc.F

				// detect nearest point
				val listOfLocations: Array<Location> = (H as List<Location>).toTypedArray()
				val wptsSize = listOfLocations.size
				var nearestWptDist = Double.POSITIVE_INFINITY
				var nearestWptIndex = -1
				// Candidates are ranked by the sum of squared differences of E and F, which needs
				// no square root. The strict < keeps the lowest index among equal candidates, and
				// a negative startIndex is clamped to 0.
				for (i in sIndex.coerceAtLeast(0) until wptsSize) {
					val candidate = listOfLocations[i]
					val dFirst = locFirst - candidate.E
					val dSecond = locSecond - candidate.F
					val candidateDist = dSecond * dSecond + dFirst * dFirst
					if (candidateDist < nearestWptDist) {
						nearestWptIndex = i
						nearestWptDist = candidateDist
					}
				}

				// check max distance
				if (nearestWptIndex != -1 && app.geo.StreamCloser.distance(listOfLocations[nearestWptIndex], loc) < mDist) {
					// Only the winner is measured with StreamCloser.distance and it must be
					// strictly below mDist; if it is too far the result is -1 and no other
					// candidate is tried.
					return nearestWptIndex
				}
			}
			return -1
		}

		/**
		 * Track stroke width stored in track parameter 130, limited to 0..20, 5 if not set.
		 */
		@JvmStatic
		var Track.strokeWidth: Int
			get() {
				// Parameter 130 holds the width as text. Null or empty gives 5; otherwise the
				// result of p90.f_2.e(0, value) is clamped, so 35 reads back as 20 and -3 as 0.
				val value = b(130)
				if (value != null && value.isNotEmpty()) {
					return p90.f_2.e(0, value).coerceIn(0..20)
				}
				return 5
			}
			set(w) {
				// The setter stores w as written, without clamping; the getter reports any stored
				// value clamped to 0..20.
				a(130, w.toString())
			}

		/**
		 * Load current profile and store it for later. If stored profile does not exist, first
		 * available profile is used.
		 */
		@JvmStatic
		fun loadRecordingProfile(): TrackRecordProfile {
			// A cached profile is returned without touching preferences. The cache is set only
			// through saveProfileOrApply, so the same instance stays until saveRecordingProfile or
			// saveProfileOrApply replaces it.
			val loaded = currentProfile
			if (loaded != null) {
				return loaded
			}
			val pref = Prefs.trackRecordProfileId
			val profileId = pref.getInt()
			val profile: TrackRecordProfile
			// The stored id is used only when it is among the visible profile ids; otherwise the
			// first visible id takes over.
			if (getVisibleProfiles().contains(profileId)) {
				profile = TrackRecordProfile(profileId)
			} else {
				val ids = getVisibleProfiles()
				if (ids.size > 0) {
					val category = LogCategory.CORE
					if (category.minPriority.value <= 6) {
						(Logger.logger ?: LoggerDefault).logError(
							Logger.createTag(category, null),
							"recProfile, unable to load previous profile, using first available: " + ids.get(0),
							null
						)
					}
					// The fallback id is written back to the preference, so the next load finds a
					// valid id and does not log this error again.
					pref.setValue(ids.get(0).toString())
					profile = TrackRecordProfile(ids.get(0))
				} else {
					val category = LogCategory.CORE
					if (category.minPriority.value <= 6) {
						(Logger.logger ?: LoggerDefault).logError(
							Logger.createTag(category, null),
							"recProfile, unable to load previous profile, and no profile found, using DUMMY!",
							null
						)
					}
					// With no visible profile at all, a profile with id 0 is created and cached,
					// and the preference is left as it was.
					profile = TrackRecordProfile(0)
				}
			}
			// Caching and the accuracy override happen on every path that builds a profile, so
			// later calls return this same instance.
			saveProfileOrApply(profile)
			return profile
		}

		/**
		 * Must run inside composition because LocalDensity is read from the composer. Example: 96
		 * px at density 2.0 becomes 48; the result is the bare dp number, not a Dp.
		 */
		@JvmStatic
		fun pxToDp(value: Float, composer: Composer): Float {
			return with((composer as Composer).consume(LocalDensity) as Density) { value.toDp().value }
		}

		@JvmStatic
		fun intPxToDp(value: Int, composer: Composer): Float {
			return with((composer as Composer).consume(LocalDensity) as Density) { value.toDp().value }
		}

		@JvmStatic
		fun dpToPx(value: Float, composer: Composer): Float {
			// Inverse of pxToDp: 16 dp at density 2.625 gives 42.0 px. settingsAndroidView
			// truncates this result with toInt.
			return with((composer as Composer).consume(LocalDensity) as Density) { Dp(value).toPx() }
		}

		/** Same as [getWaypointWithIndex]. */
		@JvmStatic
		fun getWaypointWithIndex2(track: Track, index: Int): Point? = getWaypointWithIndex(track, index)

		/**
		 * Find waypoint of the track attached to point with given index.
		 */
		@JvmStatic
		fun getWaypointWithIndex(track: Track, index: Int): Point? {
			// Negative indices never match a waypoint, so they give null; the debug message is
			// written only when the DEFAULT category allows priority 3.
			if (index < 0) {
				val category = LogCategory.DEFAULT
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: LoggerDefault).logDebug(
						Logger.buildTag(category, null),
						"getWaypointWithIndex($index), invalid index")
					return null
				}
			} else {
				// Waypoints are scanned in list order and the first whose iy.a_2.I value equals
				// index is returned; later matches are never seen.
				for (point in track.J as ArrayList<Point>) {
					if (iy.a_2.I(point) == index) {
						return point
					}
				}
			}
			return null
		}

		/**
		 * Store point in break points list. Method does not recalculate selected points!
		 *
		 * @param pId index of point that should be inserted which rest of points.
		 */
		@JvmStatic
		fun Track.insertBreakPoint2(pId: Int) {
			val listSeparators = I as MutableList<Int>
			// check array on points
			if (H.isEmpty() || listSeparators.contains(pId)) {
				return
			}

			// and add it to list
			if (listSeparators.isNotEmpty() && (listSeparators.contains(pId) || listSeparators.contains(pId - 1))) {
				// A pId directly after an existing break is refused and only logged: with breaks
				// [5], pId 6 is skipped while pId 7 is added, giving [5, 7].
				val category = LogCategory.CORE
				if (category.minPriority.value <= 3) {
					val value = listSeparators.isEmpty() ||
							!listSeparators.contains(pId) && !listSeparators.contains(pId - 1)
					(Logger.logger ?: LoggerDefault).logDebug(
						Logger.createTag(category, null),
						"insertBreakPoint($pId, false), " +
								"insert: $value, " +
								"bp: $listSeparators, invalid index!")
				}
			} else {
				listSeparators.add(pId)
			}
			listSeparators.sort()
		}

		/** Same as [insertBreakPoint2] on [track], for callers that pass the track as an argument. */
		@JvmStatic
		@JvmName("insertBreakPointOf")
		fun insertBreakPoint2(track: Track, pId: Int) = track.insertBreakPoint2(pId)

		/**
		 * Empty [track] so that it can be filled again: its points, breaks and statistics start
		 * anew. The lists are replaced, not cleared, so a list that the track shares with another
		 * track stays as it was. Waypoints are dropped too unless [keepWaypoints].
		 */
		@JvmStatic
		fun resetTrack(track: Track, keepWaypoints: Boolean) {
			track.H = ArrayList()
			track.I = ArrayList()
			if (!keepWaypoints) {
				track.J = ArrayList()
			}
			// M gets a new TrackStats object here, while clearTrack calls f() on the existing one.
			track.M = TrackStats()
		}

		/**
		 * Check if the current user is unlocked.
		 */
		@JvmStatic
		fun isUserUnlocked2(context: Context): Boolean {
			// The class-based getSystemService lookup needs API 23 and isUserUnlocked needs API
			// 24.
			val userManager = context.getSystemService(UserManager::class.java)
			return userManager.isUserUnlocked
		}

		/**
		 * Add list items for all [data] into the lazy list scope.
		 */
		@JvmStatic
		fun addListItems(scope: LazyListScope, data: List<*>, onClick: Function1<*, *>) {
			// Each of the size items is composed through the lambda from gp.e_2 with
			// ListItemType.BASIC, and contentType comes from bn.n_2(18, data). No keys are passed,
			// so items are identified by position and a reorder recomposes by index.
			val size = data.size
			val contentType = bn.n_2(18, data)
			val itemContent = gp.e_2(data, ListItemType.BASIC, onClick, data, 4)
			scope.items(size, null, contentType, composableLambdaInstance(2039820996, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
		}

		/**
		 * Replace `%s` placeholders in [template] by [args], remaining arguments are appended in
		 * brackets. Arguments that fail on `toString()` are replaced by a description of the failure.
		 */
		@JvmStatic
		fun formatLenient(template: String, vararg args: Any?): String {
			// args is filled in place, with each slot overwritten by its string form. A Java
			// caller that passes an array sees it changed; a Kotlin spread call receives a copy.
			val values = args as Array<Any?>

			// Convert all arguments to strings safely.
			for (index in values.indices) {
				var arg = values[index]
				if (arg == null) {
					arg = "null"
				} else {
					try {
						// Only Exception is caught, so an Error thrown from toString, such as
						// StackOverflowError, still propagates. A failing argument becomes a
						// marker of the form <ClassName@hexHash threw ExceptionClass>.
						arg = arg.toString()
					} catch (t: Exception) {
						val objectToString = arg.javaClass.name + "@" +
								Integer.toHexString(System.identityHashCode(arg))
						// The warning goes to the java.util.logging logger with this name, not to
						// the app Logger.
						java.util.logging.Logger.getLogger("com.google.common.base.Strings")
							.log(Level.WARNING, "Exception during lenientFormat for " + objectToString, t)
						arg = "<" + objectToString + " threw " + t.javaClass.name + ">"
					}
				}
				values[index] = arg
			}

			// Build the final string by replacing %s placeholders with argument strings.
			val builder = StringBuilder(values.size * 16 + template.length)
			var templateStart = 0
			var i = 0
			// Each pass uses one argument and the next %s, and the loop stops at whichever runs
			// out first: ("a %s b %s", 1) gives "a 1 b %s" because the second placeholder has no
			// argument.
			while (i < values.size) {
				val placeholderStart = template.indexOf("%s", templateStart)
				if (placeholderStart == -1) {
					break
				}
				builder.append(template, templateStart, placeholderStart)
				builder.append(values[i])
				templateStart = placeholderStart + 2
				i++
			}
			builder.append(template, templateStart, template.length)

			// Append any remaining arguments in bracket format: '[param1, param2, ...]'.
			if (i < values.size) {
				// Leftover arguments are appended in brackets: ("x %s", 1, 2, 3) gives "x 1 [2,
				// 3]", and ("x", 1) gives "x [1]".
				builder.append(" [")
				builder.append(values[i])
				for (rest in i + 1 until values.size) {
					builder.append(", ")
					builder.append(values[rest])
				}
				builder.append(']')
			}
			return builder.toString()
		}

		/**
		 * Gets the log base two of [value], which must be an exact power of two.
		 */
		@JvmStatic
		fun log2(value: Int): Int {
			// mode is fixed to UNNECESSARY, so a power of two passes and anything else throws
			// ArithmeticException. For log2(8), 7 and 8 is 0, so it passes and returns 31 -
			// numberOfLeadingZeros(8) = 31 - 28 = 3. For log2(6), 5 and 6 is 4, so it throws.
			val mode = RoundingMode.UNNECESSARY
			if (value > 0) {
				when (mode) {
					RoundingMode.UNNECESSARY -> {
						// The expression is 0 exactly when value has more than one bit set, since
						// (value - 1) and value clears the lowest set bit.
						if (((if (value > 0) 1 else 0) and (if (((value - 1) and value) != 0) 0 else 1)) == 0) {
							throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
						}
					}
					RoundingMode.DOWN, RoundingMode.FLOOR -> {
					}
					RoundingMode.UP, RoundingMode.CEILING -> {
						return 32 - Integer.numberOfLeadingZeros(value - 1)
					}
					RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
						val leadingZeros = Integer.numberOfLeadingZeros(value)
						return (((-1257966797 ushr leadingZeros) - value).inv().inv() ushr 31) + (31 - leadingZeros)
					}
					else -> {
						throw AssertionError()
						return 0
					}
				}
				return 31 - Integer.numberOfLeadingZeros(value)
			}
			// Zero and negative values, Int.MIN_VALUE included, throw IllegalArgumentException
			// before any rounding check.
			throw IllegalArgumentException("x ($value) must be > 0")
			return 0
		}

		/**
		 * Applies `fontWeightAdjustment` of the configuration to the typeface (Android 12+ only).
		 */
		@JvmStatic
		fun adjustTypefaceWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
			// Int.MAX_VALUE is Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED. In that case, or
			// with a zero adjustment, a null typeface or an API below 31, the result is null
			// rather than the input typeface, so callers must keep their own typeface then.
			if (Build.VERSION.SDK_INT >= 31 &&
				configuration.fontWeightAdjustment != Int.MAX_VALUE &&
				configuration.fontWeightAdjustment != 0 &&
				typeface != null
			) {
				// The sum is clamped to the 1..1000 weight range: weight 400 with adjustment 300
				// gives 700, while 900 with 300 gives 1000.
				val weight = typeface.weight
				return Typeface.create(
					typeface,
					clampInt(configuration.fontWeightAdjustment + weight, 1, 1000),
					typeface.isItalic
				)
			}
			return null
		}

		/**
		 * Adds horizontal list item padding, bottom padding is added only when bit 8 of [mask] is clear.
		 */
		@JvmStatic
		fun listItemPadding(modifier: Modifier, mask: Int): Modifier {
			// Bit 8 of mask drops the bottom padding. expandableItem passes 15, which has bit 8
			// set, so its header gets 16 dp sides and no bottom; mask 0 gives 8 dp at the bottom.
			// Top is always 0.
			val bottom = if ((mask and 8) != 0) 0.0f else 8.0f
			return modifier.padding(start = Dp(16.0f), top = Dp(0.0f), end = Dp(16.0f), bottom = Dp(bottom))
		}

		@JvmStatic
		internal fun closeGroupsUntil(writer: androidx.compose.runtime.SlotWriter, applier: androidx.compose.runtime.Applier<*>, group: Int) {
			// Walks up from the writer's current parent. Each pass skips the rest of that group,
			// moves the applier up when the group is a node, and closes it. The walk stops once
			// group lies strictly inside the current parent's range, or when both the parent and
			// group are 0.
			while (true) {
				val current = writer.parent
				if (group > current && group < writer.currentGroupEnd || current == 0 && group == 0) {
					return
				}
				writer.skipToGroupEnd()
				if (writer.isNode(writer.parent)) {
					applier.up()
				}
				writer.endGroup()
			}
		}

		/**
		 * Create textured sky plane, rotated by given angles and moved to given position.
		 */
		@JvmStatic
		fun createSkyPlane(
			posX: Float,
			posY: Float,
			posZ: Float,
			rotationX: Double,
			rotationY: Double,
			rotationZ: Double
		): z30.s {
			// The mesh is filled by two b calls with corner values of ±50, then rotated and then
			// moved. Rotation happens first, so it does not turn the translation applied
			// afterwards.
			val homeMesh = z30.s(10)
			homeMesh.b(-50.0f, -50.0f, 0.0f, 0.0f, 0.0f, -50.0f, 50.0f, 0.0f, 0.0f, 1.0f, 50.0f, -50.0f, 0.0f, 1.0f, 0.0f, -1)
			homeMesh.b(-50.0f, 50.0f, 0.0f, 0.0f, 1.0f, 50.0f, 50.0f, 0.0f, 1.0f, 1.0f, 50.0f, -50.0f, 0.0f, 1.0f, 0.0f, -1)

			// rotate
			homeMesh.i0.f(rotationX.toFloat())
			homeMesh.i0.g(rotationY.toFloat())
			homeMesh.i0.h(rotationZ.toFloat())
			// The angles are set on i0 through f, g and h. The 3x3 part of i0.a is then read into
			// m00..m22 once, outside the vertex loop.
			val data = homeMesh.f
			val rotation = homeMesh.i0
			val cx = homeMesh.f0
			val cy = homeMesh.g0
			val cz = homeMesh.h0
			val scale = homeMesh.q0
			val matrix = rotation.a
			val row0 = matrix[0]
			val m00 = row0[0]
			val row1 = matrix[1]
			val m10 = row1[0]
			val row2 = matrix[2]
			val m20 = row2[0]
			val m01 = row0[1]
			val m11 = row1[1]
			val m21 = row2[1]
			val m02 = row0[2]
			val m12 = row1[2]
			val m22 = row2[2]
			// Each position is taken relative to (f0, g0, h0) before the matrix terms are combined
			// by j.m_2.a, so the plane turns about that point. Normals in F, G and H get the same
			// matrix terms without an offset and are divided by q0; all values are written back
			// into the arrays of homeMesh.f.
			for (i in 0 until data.d) {
				val zs = data.E
				val oZ = zs[i] - cz
				val xs = data.C
				val oX = xs[i] - cx
				val ys = data.D
				val oY = ys[i] - cy
				val newX = j.m_2.a(oZ, m20, oY * m10 + oX * m00, cx)
				val newY = j.m_2.a(oZ, m21, oY * m11 + oX * m01, cy)
				val newZ = j.m_2.a(oZ, m22, oY * m12 + oX * m02, cz)
				xs[i] = newX
				ys[i] = newY
				zs[i] = newZ
				val nxs = data.F
				val oNx = nxs[i]
				val nys = data.G
				val oNy = nys[i]
				val nzs = data.H
				val oNz = nzs[i]
				nxs[i] = (oNz * m20 + (oNy * m10 + oNx * m00)) / scale
				nys[i] = (oNz * m21 + (oNy * m11 + oNx * m01)) / scale
				nzs[i] = (oNz * m22 + (oNy * m12 + oNx * m02)) / scale
			}
			homeMesh.f()
			homeMesh.C(1.0f)
			homeMesh.i0.j()

			// translate
			homeMesh.j0.n(posX, posY, posZ)
			val moved = homeMesh.f
			val translation = homeMesh.j0
			val offset = homeMesh.k0
			// Every position gets the first three entries of row 3 of both j0.a and k0.a added;
			// normals are not touched in this loop.
			for (i in 0 until moved.d) {
				val zs = moved.E
				val oldZ = zs[i]
				val translationRow = translation.a[3]
				val offsetRow = offset.a[3]
				zs[i] = translationRow[2] + offsetRow[2] + oldZ
				val xs = moved.C
				val oldX = xs[i]
				xs[i] = translationRow[0] + offsetRow[0] + oldX
				val ys = moved.D
				val oldY = ys[i]
				ys[i] = translationRow[1] + offsetRow[1] + oldY
			}
			homeMesh.f()
			homeMesh.D("textureSky")
			return homeMesh
		}

		@JvmStatic
		fun requiresMangling(type: r70.y_2): Boolean {
			// Two checks on the classifier of type.c0() can return true. Failing both, a
			// classifier of type y50.n0_2 makes the check repeat on the type that da.b_2.L gives
			// for it. Recursion ends at the first classifier that is not a y50.n0_2, and a null
			// classifier gives false.
			val descriptor = type.c0().m()
			if (descriptor != null) {
				if (e70.g_2.a(descriptor) && e70.g_2.b(descriptor) &&
					i70.d_2.g(descriptor as b60.f0_2) != v50.o_2.h
				) {
					return true
				}
				val classifier = type.c0().m()
				if (classifier != null && classifier is b60.f0_2 && classifier.n0() is y50.y_2 &&
					!r70.x0_2.e(type)
				) {
					return true
				}
			}
			val classifier = type.c0().m()
			val typeParameter: y50.n0_2? = if (classifier is y50.n0_2) classifier else null
			return typeParameter != null && requiresMangling(da.b_2.L(typeParameter))
		}

		/**
		 * Store the profile as current one, selected profile ID is saved to preferences.
		 */
		@JvmStatic
		fun saveRecordingProfile(profile: TrackRecordProfile) {
			// change internal value for later use
			val pref = Prefs.trackRecordProfileId
			// The preference is written only when the id differs; the profile is cached whether or
			// not the id changed.
			val oldPrefId = pref.getInt()
			val newId = profile.id
			if (oldPrefId != newId) {
				pref.setValue(newId.toString())
			}
			saveProfileOrApply(profile)
		}

		@JvmStatic
		fun saveProfileOrApply(profile: TrackRecordProfile?) {
			// Passing null clears the cache, so the next loadRecordingProfile reads the preference
			// again.
			currentProfile = profile
			if (profile != null) {
				AppCore.getInstance().getConfig()
				// override accuracy profile by value from global profile if asked
				if (ResourceUtils.getBoolean(R.bool.param_track_rec_global_accuracy, true)) {
					profile.accuracyMin =
						(ToleranceStore.selectedToleranceState.value as Tolerance).maximumHorizontalAccuracy.toFloat()
				}
			}
		}

		/**
		 * Composable of item with title header, which expands or collapses its content on click.
		 */
		@JvmStatic
		fun expandableItem(
			title: StyledText,
			isExpanded: Boolean,
			onExpandChange: (Boolean) -> Unit,
			modifier: Modifier,
			content: ComposableLambda,
			composer: Composer,
			changed: Int
		) {
			// dirty packs three bits per argument: 4, 32 and 256 mean title, isExpanded and
			// onExpandChange changed, while 2, 16 and 128 mean unchanged. 0x6c00 puts the modifier
			// and content slots at the static value. The body is skipped only when the bits under
			// 0x12493 equal 74898, meaning every slot is unchanged and force bit 0 is clear, and
			// the composer can skip.
			val impl = composer as Composer
			impl.startRestartGroup(976959389)
			val dirty = changed or (if (impl.changedInstance(title)) 4 else 2) or (if (impl.changed(isExpanded)) 32 else 16) or
					(if (impl.changedInstance(onExpandChange)) 256 else 128) or 0x6c00
			val usedModifier: Modifier
			if ((0x12493 and dirty) != 74898 || !impl.skipping) {
				val defaultModifier = Modifier
				val columnModifier = defaultModifier.padding(start = Dp(0.0f), end = Dp(0.0f)).fillMaxWidth(1.0f)
					.then(defaultModifier)
				val columnPolicy = composeWith(impl) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
				val columnKeyHash = impl.compoundKeyHash.hashCode()
				val columnLocals = impl.currentCompositionLocalMap
				val columnMaterialized = impl.materialize(columnModifier)
				val nodeFactory = ComposeUiNode.Constructor
				// Node setup follows the ComposeUiNode order: start a reusable node, create it
				// while inserting or reuse the existing one, then set measure policy, composition
				// locals, key hash and modifier before any children are emitted.
				impl.startReusableNode()
				if (impl.inserting) {
					impl.createNode(nodeFactory)
				} else {
					impl.useNode()
				}
				val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
				Updater<ComposeUiNode>(impl).set(columnPolicy, setMeasurePolicy)
				val setLocals = ComposeUiNode.SetResolvedCompositionLocals
				Updater<ComposeUiNode>(impl).set(columnLocals, setLocals)
				val setKeyHash = ComposeUiNode.SetCompositeKeyHash
				Updater<ComposeUiNode>(impl).set(columnKeyHash, setKeyHash)
				val setKeyHashIfNeeded = y2.g_2.h
				k1.r_2.u(impl, setKeyHashIfNeeded)
				val setModifier = ComposeUiNode.SetModifier
				Updater<ComposeUiNode>(impl).set(columnMaterialized, setModifier)

				// header row, click toggles expanded state
				val rowSize = defaultModifier.fillMaxWidth(1.0f).height(Dp(48.0f))
				// expandedBits is the isExpanded slot, where 32 means changed. The click lambda is
				// rebuilt when isExpanded or onExpandChange (slot value 256) changed, or on first
				// composition, so it captures the current isExpanded.
				val expandedBits = dirty and 0x70
				val clickChanged = (expandedBits == 32) or ((dirty and 0x380) == 256)
				var onClick = impl.rememberedValue()
				if (clickChanged || onClick === Composer.Empty) {
					onClick = c1.y0_2(onExpandChange, isExpanded, 1)
					impl.updateRememberedValue(onClick)
				}
				// The row is 48 dp high and full width, and clickable is applied before the
				// padding, so the click area includes the 16 dp side insets.
				val rowModifier = listItemPadding(rowSize.clickable(onClick = onClick as () -> Unit), 15)
				val verticalAlignment = Alignment.CenterVertically
				val rowPolicy = composeWith(impl) { rowMeasurePolicy(Arrangement.Start, verticalAlignment) }
				val rowKeyHash = impl.compoundKeyHash.hashCode()
				val rowLocals = impl.currentCompositionLocalMap
				val rowMaterialized = impl.materialize(rowModifier)
				impl.startReusableNode()
				if (impl.inserting) {
					impl.createNode(nodeFactory)
				} else {
					impl.useNode()
				}
				Updater<ComposeUiNode>(impl).set(rowPolicy, setMeasurePolicy)
				Updater<ComposeUiNode>(impl).set(rowLocals, setLocals)
				d7.a_2.v(rowKeyHash, impl, setKeyHash, impl, setKeyHashIfNeeded)
				Updater<ComposeUiNode>(impl).set(rowMaterialized, setModifier)
				// (dirty and 0xe) forwards the title's change bits. The spacer with weight 1
				// pushes the arrow icon to the end of the row.
				ListItemParts.itemTitle(title, TitleStyle.SLIM, null, impl, (dirty and 0xe) or 0x180, 10)
				ListItemParts.itemSpacer(androidx.compose.foundation.layout.LayoutWeightElement(1.0f, true), impl)

				// expand icon
				IconViews.icon(
					ResourceImage(if (isExpanded) R.drawable.ic_arrow_simple_up else R.drawable.ic_arrow_simple_down),
					null, null, null, null, impl, 0, 30
				)
				// Closes the header row node; the content below becomes a sibling of the row
				// inside the column.
				impl.endNode()

				// expandable content
				val visibleContent = composableLambda(impl, 544149775, true, uistate.e_2(content, 0))
				// isExpanded and the wrapped content are passed to x.h_2.d, and expandedBits
				// forwards whether isExpanded changed.
				x.h_2.d(g0.u_2.a, isExpanded, null, null, null, null, visibleContent, impl, 0x180006 or expandedBits)
				impl.startReplaceGroup(-333152479)
				impl.endReplaceGroup()
				impl.endNode()
				// usedModifier is what the restart lambda passes back: plain Modifier after a full
				// composition, the caller's modifier after a skip.
				usedModifier = defaultModifier
			} else {
				impl.skipToGroupEnd()
				usedModifier = modifier
			}
			// endRestartGroup returns null when nothing in this scope can be invalidated.
			// Otherwise the lambda reruns the function with changed or 1, and that force bit keeps
			// the rerun from skipping.
			impl.endRestartGroup()?.updateScope { c, _ -> expandableItem(title, isExpanded, onExpandChange, usedModifier, content, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Set compose content as content view of the activity.
		 */
		@JvmStatic
		fun setComposeContent(activity: BaseActivity, intentFlags: Int, routeBuilder: kotlin.jvm.functions.Function1<*, *>) {
			// The ComposeView uses the activity as its context and gets its content before
			// setContentView. intentFlags and routeBuilder reach the UI only through the
			// uistate.a_2 content.
			val composeContainer = ComposeView(activity)
			val content = uistate.a_2(activity, intentFlags, routeBuilder, 0)
			composeContainer.setContent(composableLambdaInstance(-328567771, true, content) as @Composable () -> Unit)

			// Set as content view
			activity.setContentView(composeContainer)
		}

		/**
		 * Popup window composable, content is displayed in separate popup layout attached to
		 * the current view.
		 */
		@JvmStatic
		fun popup(
			onDismissRequest: () -> Unit,
			properties: z3.r_2,
			content: ComposableLambda,
			composer: Composer,
			changed: Int
		) {
			val impl = composer as Composer
			impl.startRestartGroup(826668973)
			// Slots are onDismissRequest in bits 1-3, properties in 4-6 and content in 7-9. A slot
			// is compared only when the caller left it at 0, and a masked value of 146 under 0x93
			// means all three are unchanged with no forced recompose.
			var dirty = if ((changed and 6) == 0) {
				(if (impl.changedInstance(onDismissRequest)) 4 else 2) or changed
			} else {
				changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (impl.changed(properties)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (impl.changedInstance(content)) 256 else 128)
			}
			if ((dirty and 0x93) != 146 || !impl.skipping) {
				val view = impl.consume(LocalView) as View
				val density = impl.consume(LocalDensity) as Density
				val layoutDirection = impl.consume(LocalLayoutDirection) as LayoutDirection
				val parentComposition = k1.r_2.v(impl)
				val currentContent = androidx.compose.runtime.d_2.l(content, impl)
				val inputs = arrayOfNulls<Any>(0)
				// The UUID factory is remembered once and rememberSaveable keeps the id it
				// produced, so the popup keeps the same id across recomposition and saved-state
				// restore.
				var uuidFactory = impl.rememberedValue()
				val empty = Composer.Empty
				if (uuidFactory === empty) {
					uuidFactory = z3.c_2.b
					impl.updateRememberedValue(uuidFactory)
				}
				val popupId = composeWith(impl) { rememberSaveable(*inputs, init = uuidFactory as () -> UUID) }
				val flags = properties.g
				// The popup layout is rebuilt when view, density or properties.g changes. A
				// rebuilt layout gets the parent composition context and the wrapped content in
				// its H state, then L and d() are set up, and the new instance is remembered.
				val viewChanged = impl.changed(view) or impl.changed(density)
				val layoutChanged = impl.changed(flags as Int) or viewChanged or impl.changed(null)
				var layout = impl.rememberedValue()
				if (layoutChanged || layout === empty) {
					val popupLayout = z3.t_2(onDismissRequest, properties, view, layoutDirection, density, popupId)
					val wrapped = composableLambdaInstance(-1338939603, true, a2.n_2(currentContent, 8))
					val popupView = popupLayout.D
					popupView.setParentCompositionContext(parentComposition)
					(popupView.H as MutableState<Any?>).value = wrapped
					popupView.L = true
					popupView.d()
					impl.updateRememberedValue(popupLayout)
					layout = popupLayout
				}
				val popupLayout = layout as z3.t_2
				// The DisposableEffect is keyed on the layout instance, so replacing the layout
				// runs the dispose step of the previous effect.
				val layoutInstanceChanged = impl.changedInstance(popupLayout)
				var disposeEffect = impl.rememberedValue()
				if (layoutInstanceChanged || disposeEffect === empty) {
					disposeEffect = z3.a_2(popupLayout, 0)
					impl.updateRememberedValue(disposeEffect)
				}
				composeWith(impl) { DisposableEffect(popupLayout, disposeEffect as (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult) }
				// The update lambda is rebuilt when the layout, onDismissRequest (slot value 4),
				// properties (32) or the layout direction changes. SideEffect runs it after every
				// successful composition of this scope.
				val updateChanged = impl.changedInstance(popupLayout) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or
						impl.changed(layoutDirection.ordinal)
				var updateEffect = impl.rememberedValue()
				if (updateChanged || updateEffect === empty) {
					updateEffect = cd0.g_2(popupLayout, onDismissRequest, properties, layoutDirection)
					impl.updateRememberedValue(updateEffect)
				}
				composeWith(impl) { SideEffect(updateEffect as () -> Unit) }
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> popup(onDismissRequest, properties, content, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Run the content on UI thread if the activity is still alive.
		 */
		@JvmStatic
		fun runOnUiThreadSafe(activity: Activity, activityCallback: ComposableLambda) {
			// The finishing and destroyed state is checked when the runnable is posted; the
			// am.b0_2 runnable itself runs later on the UI thread.
			if (!activity.isFinishing && !activity.isDestroyed) {
				activity.runOnUiThread(am.b0_2(22, activity, activityCallback))
			}
		}

		/**
		 * Provides content color, with reduced alpha if not enabled.
		 */
		@JvmStatic
		fun provideContentColor(
			changed: Int,
			color: Long,
			composer: Composer,
			content: ComposableLambda,
			enabled: Boolean
		) {
			var isEnabled = enabled
			val impl = composer as Composer
			impl.startRestartGroup(1206761568)
			var dirty = (if ((changed and 6) == 0) (if (impl.changed(color)) 4 else 2) or changed else changed) or 0x30
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (impl.changedInstance(content)) 256 else 128)
			}
			if ((dirty and 0x93) != 146 || !impl.skipping) {
				impl.startDefaults()
				if ((changed and 1) != 0 && !impl.defaultsInvalid) {
					impl.skipToGroupEnd()
				} else {
					isEnabled = true
				}
				impl.endDefaults()
				// A disabled color keeps its RGB at alpha 0.38, so opaque black becomes black at
				// 38 percent opacity.
				k1.r_2.a(
					androidx.compose.material3.LocalContentColor provides (if (isEnabled) Color(color.toULong()) else Color(color.toULong()).copy(alpha = 0.38f)),
					composableLambda(impl, -510292704, true, c1.j9_2(content, 3)),
					impl,
					56
				)
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> provideContentColor(updateChangedFlags(changed or 1), color, c, content, isEnabled) }
		}

		/**
		 * Show preview of geometries on the map, together with features of the layer and zoom map
		 * on them.
		 */
		@JvmStatic
		fun showPreviewGeometries(
			mapContent: MapContent,
			key: String,
			db: LayerDb,
			values: AttributeValues,
			items: List<*>
		) {
			val category = LogCategory.DEFAULT
			if (category.minPriority.value <= 3) {
				(Logger.logger ?: LoggerDefault).logDebug(
					Logger.buildTag(category, null),
					"showPreviewGeometries($mapContent, $key, $db, $values, $items)")
			}
			// One MapItemGroup holds a LayerRenderer for db, restricted by the filter to
			// values.featureId, plus one preview-colored overlay per geometry.
			val mig = MapItemGroup()
			val project = d7.a_2.i()
			val initiator = LayerRenderer(project, db)
			val filter = fv.d_2()
			filter.a(values.featureId)
			initiator.filter = filter
			mig.addItem("main", initiator)

			// iterate over all geometries and create map items
			for (item in items as List<org.locationtech.jts.geom.Geometry>) {
				// Keys come from hashCode, so geometries with equal hash codes get the same key
				// within the group.
				val itemKey = "GEOM_" + item.hashCode()
				val geom = GeometryOverlay(item)
				geom.fillColor = ColorPalette.getPreviewColor()
				geom.lineColor = ColorPalette.getPreviewColor()
				mig.addItem(itemKey, geom)
			}
			mapContent.itemManager.addItem(key, mig, mig.zoomLevel)

			// zoom map on all displayed geometries
			var envGeom = values.getGeometry()
			// The zoom bounds start from the feature's own geometry. When items is non-empty, that
			// geometry is combined through P with the last item, then z() and GeometryUtils.expand
			// give the envelope.
			if (items.isNotEmpty()) {
				envGeom = envGeom.P(items.last() as org.locationtech.jts.geom.Geometry)
			}
			val env1 = GeometryUtils.expand(envGeom.z())
			mapContent.addAction(ZoomToBoundsAction(env1, ff.a_2(15), 2), QueueMode.FORCE_CLEAR_QUEUE)
		}

		/**
		 * Provides enabled state to the content.
		 */
		@JvmStatic
		fun provideItemEnabled(enabled: Boolean, content: ComposableLambda, composer: Composer, changed: Int) {
			val impl = composer as Composer
			impl.startRestartGroup(1893103066)
			val dirty = if ((changed and 6) == 0) {
				(if (impl.changed(enabled)) 4 else 2) or changed
			} else {
				changed
			}
			// 0x13 checks force bit 0 and the enabled and content slots; 18 means both are
			// unchanged and no recompose is forced.
			if ((dirty and 0x13) != 18 || !impl.skipping) {
				k1.r_2.a(
					IconViews.LocalItemEnabled.a(enabled),
					composableLambda(impl, -104589030, true, c1.j9_2(content, 5)),
					impl,
					56
				)
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> provideItemEnabled(enabled, content, c, updateChangedFlags(changed or 1)) }
		}

		@JvmStatic
		fun findReflectionData(classId: n.b_2): m60.o_2 {
			// On a cache miss the result of y50.n_2.g(classId) is returned but not stored in
			// m60.p_2.d, so each miss repeats that call.
			val data = m60.p_2.d.get(classId) as m60.o_2?
			if (data == null) {
				return y50.n_2.g(classId)
			}
			return data
		}

		/**
		 * Provides enabled state together with content color to the content.
		 */
		@JvmStatic
		fun provideEnabledContent(
			changed: Int,
			color: Long,
			composer: Composer,
			content: ComposableLambda,
			enabled: Boolean
		) {
			val impl = composer as Composer
			impl.startRestartGroup(-1632403747)
			var dirty = if ((changed and 6) == 0) {
				(if (impl.changed(enabled)) 4 else 2) or changed
			} else {
				changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (impl.changed(color)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (impl.changedInstance(content)) 256 else 128)
			}
			if ((dirty and 0x93) != 146 || !impl.skipping) {
				impl.startDefaults()
				if ((changed and 1) != 0 && !impl.defaultsInvalid) {
					impl.skipToGroupEnd()
				}
				impl.endDefaults()
				k1.r_2.a(
					IconViews.LocalItemEnabled.a(enabled),
					composableLambda(impl, -1335725539, true, uistate.d_2(enabled, color, content)),
					impl,
					56
				)
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> provideEnabledContent(updateChangedFlags(changed or 1), color, c, content, enabled) }
		}

		/**
		 * Provides text style and content color, with reduced alpha if not enabled.
		 */
		@JvmStatic
		fun provideStyledContent(
			textStyle: j3.r0_2,
			color: Long,
			enabled: Boolean,
			content: (Composer, Int) -> Unit,
			composer: Composer,
			changed: Int
		) {
			val impl = composer as Composer
			impl.startRestartGroup(2085557528)
			var dirty = if ((changed and 6) == 0) {
				(if (impl.changed(textStyle)) 4 else 2) or changed
			} else {
				changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (impl.changed(color)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (impl.changed(enabled)) 256 else 128)
			}
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (impl.changedInstance(content)) 2048 else 1024)
			}
			// Four slots are checked here: textStyle, color, enabled and content (2048 changed,
			// 1024 same). A value of 1170 under 0x493 means all four are the same and no recompose
			// is forced.
			if ((dirty and 0x493) != 1170 || !impl.skipping) {
				impl.startDefaults()
				if ((changed and 1) != 0 && !impl.defaultsInvalid) {
					impl.skipToGroupEnd()
				}
				impl.endDefaults()
				k1.r_2.a(
					androidx.compose.material3.LocalContentColor provides (if (enabled) Color(color.toULong()) else Color(color.toULong()).copy(alpha = 0.38f)),
					composableLambda(impl, 2028677208, true, hn.g_2(16, textStyle, content)),
					impl,
					56
				)
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> provideStyledContent(textStyle, color, enabled, content, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Android view of settings item, padding values are converted to pixels for the view.
		 */
		@JvmStatic
		fun settingsAndroidView(
			key: String,
			action: () -> Unit,
			padding: PaddingValues,
			modifier: Modifier,
			viewFactory: (Context) -> View,
			composer: Composer,
			changed: Int
		) {
			val impl = composer as Composer
			impl.startRestartGroup(56852704)
			var dirty = if ((changed and 6) == 0) {
				(if (impl.changed(key)) 4 else 2) or changed
			} else {
				changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (impl.changedInstance(action)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (impl.changed(padding)) 256 else 128)
			}
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (impl.changed(modifier)) 2048 else 1024)
			}
			if ((changed and 0x6000) == 0) {
				dirty = dirty or (if (impl.changedInstance(viewFactory)) 16384 else 8192)
			}
			if ((dirty and 0x2493) != 9362 || !impl.skipping) {
				val reader = impl.G
				val currentGroup = reader.g
				// movableKey comes from k1.r_2.q, which is given the group data at the reader's
				// current position (or null past the group end). When it returns null, a new
				// JoinedKey(key, padding) is used, so reordered items carry their Android view
				// with them.
				val movableKey = k1.r_2.q(
					if (currentGroup < reader.h) reader.p(reader.b, currentGroup) else null,
					key,
					padding
				)
				impl.startMovableGroup(-1199116690, movableKey ?: androidx.compose.runtime.JoinedKey(key, padding))
				val layoutDirectionLocal = LocalLayoutDirection
				// Padding is resolved as left and right for the current layout direction, not
				// start and end, and each side becomes whole pixels by truncation: 16 dp at
				// density 2.625 is 42 px, 10 dp at 1.33 is 13 px.
				val start = dpToPx(padding.calculateLeftPadding(impl.consume(layoutDirectionLocal) as LayoutDirection).value, impl).toInt()
				val top = dpToPx(padding.calculateTopPadding().value, impl).toInt()
				val end = dpToPx(padding.calculateRightPadding(impl.consume(layoutDirectionLocal) as LayoutDirection).value, impl).toInt()
				val bottom = dpToPx(padding.calculateBottomPadding().value, impl).toInt()
				val clippedModifier = e2.g_2.c(modifier)
				// The factory is rebuilt when viewFactory changed (slot value 16384) or any pixel
				// padding differs, so a new density or layout direction produces a new factory.
				val factoryChanged = ((dirty and 0xe000) == 16384) or impl.changed(start) or impl.changed(top) or
						impl.changed(end) or impl.changed(bottom)
				var factory = impl.rememberedValue()
				val empty = Composer.Empty
				if (factoryChanged || factory === empty) {
					factory = com.dradenia.locus.settings.n_2(start, top, end, bottom, viewFactory)
					impl.updateRememberedValue(factory)
				}
				// The release callback wraps action and is rebuilt only when action changed (slot
				// value 32).
				val actionChanged = (dirty and 0x70) == 32
				var actionWrapper = impl.rememberedValue()
				if (actionChanged || actionWrapper === empty) {
					actionWrapper = a1.d2_2(8, action)
					impl.updateRememberedValue(actionWrapper)
				}
				components.composeWith(impl) { androidx.compose.ui.viewinterop.AndroidView(factory as (Context) -> View, clippedModifier, onRelease = actionWrapper as (View) -> Unit) }
				impl.endReplaceGroup()
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> settingsAndroidView(key, action, padding, modifier, viewFactory, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Settings category view, displayed as Android view.
		 */
		@JvmStatic
		fun settingsCategoryView(
			controller: SettingsController,
			id: SettingsCategoryId,
			onClick: kotlin.jvm.functions.Function1<*, *>,
			action: () -> Unit,
			padding: g0.v1_2,
			modifier: Modifier,
			composer: Composer,
			changed: Int
		) {
			val impl = composer as Composer
			impl.startRestartGroup(-1785003713)
			val dirty = changed or (if (impl.changedInstance(controller)) 4 else 2) or (if (impl.changed(id)) 32 else 16) or
					(if (impl.changedInstance(onClick)) 256 else 128) or (if (impl.changedInstance(action)) 2048 else 1024) or
					(if (impl.changed(padding)) 16384 else 8192) or (if (impl.changed(modifier)) 131072 else 65536)
			if ((0x12493 and dirty) != 74898 || !impl.skipping) {
				val idBits = dirty and 0x70
				val idChanged = idBits == 32
				var effect = impl.rememberedValue()
				val empty = Composer.Empty
				if (idChanged || effect === empty) {
					effect = a1.t_2(6, id, null)
					impl.updateRememberedValue(effect)
				}
				// The effect lambda is remembered per id and started by LaunchedEffect keyed on
				// Unit, so it starts when this item enters composition and is cancelled when it
				// leaves.
				composeWith(impl) { LaunchedEffect(kotlin.Unit, effect as suspend CoroutineScope.() -> Unit) }
				// The view key is the category key as text, so two items for the same category id
				// share a movable key.
				val key = id.key.toString()
				// The view factory is rebuilt when id (slot value 32), controller or onClick (256)
				// changes.
				val factoryChanged = (idBits == 32) or impl.changedInstance(controller) or ((dirty and 0x380) == 256)
				var factory = impl.rememberedValue()
				if (factoryChanged || factory === empty) {
					factory = a1.i0_2(controller, id, onClick, 15)
					impl.updateRememberedValue(factory)
				}
				// Shifting dirty right by 6 moves this call's action, padding and modifier bits
				// into the action, padding and modifier slots of settingsAndroidView. 0x1ff0 keeps
				// bits 4-12, so its key and factory slots are compared afresh.
				settingsAndroidView(key, action, padding, modifier, factory as (Context) -> View, impl, (dirty shr 6) and 0x1ff0)
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> settingsCategoryView(controller, id, onClick, action, padding, modifier, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Settings entries view, displayed as Android view.
		 */
		@JvmStatic
		fun settingsEntriesView(
			controller: SettingsController,
			entries: Array<SettingsEntry>,
			action: (() -> Unit)?,
			padding: PaddingValues,
			modifier: Modifier,
			composer: Composer,
			changed: Int
		) {
			val impl = composer as Composer
			impl.startRestartGroup(-2067154471)
			val firstDirty = if ((changed and 6) == 0) {
				(if (impl.changedInstance(controller)) 4 else 2) or changed
			} else {
				changed
			}
			var dirty = (if ((changed and 0x30) == 0) firstDirty or (if (impl.changedInstance(entries)) 32 else 16) else firstDirty) or 0x180
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (impl.changed(padding)) 2048 else 1024)
			}
			if ((changed and 0x6000) == 0) {
				dirty = dirty or (if (impl.changed(modifier)) 16384 else 8192)
			}
			val usedAction: (() -> Unit)?
			if ((dirty and 0x2493) != 9362 || !impl.skipping) {
				var defaultAction = impl.rememberedValue()
				val empty = Composer.Empty
				// The default action from settings.j_2(16) is remembered once, on first
				// composition.
				if (defaultAction === empty) {
					defaultAction = com.dradenia.locus.settings.j_2(16)
					impl.updateRememberedValue(defaultAction)
				}
				usedAction = defaultAction as () -> Unit
				// The key is the entry count as text, so two entry lists of the same size produce
				// the same movable key.
				val key = entries.size.toString()
				val factoryChanged = impl.changedInstance(controller) or impl.changedInstance(entries)
				var factory = impl.rememberedValue()
				if (factoryChanged || factory === empty) {
					factory = c1.p_2(11, controller, entries)
					impl.updateRememberedValue(factory)
				}
				// Shifting right by 3 moves the action, padding and modifier slots from bits 7-15
				// into bits 4-12, where settingsAndroidView expects them.
				settingsAndroidView(key, usedAction, padding, modifier, factory as (Context) -> View, impl, (dirty shr 3) and 0x1ff0)
			} else {
				impl.skipToGroupEnd()
				usedAction = action
			}
			impl.endRestartGroup()?.updateScope { c, _ -> settingsEntriesView(controller, entries, usedAction, padding, modifier, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Layout that places its children on top of each other.
		 */
		@JvmStatic
		fun simpleStack(modifier: Modifier, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
			val impl = composer as Composer
			impl.startRestartGroup(1090521195)
			var dirty = if ((changed and 6) == 0) {
				(if (impl.changed(modifier)) 4 else 2) or changed
			} else {
				changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (impl.changedInstance(content)) 32 else 16)
			}
			if ((dirty and 0x13) != 18 || !impl.skipping) {
				// The measure policy z3.d_2.b does not depend on any argument, so it is remembered
				// on first composition and reused.
				var policy = impl.rememberedValue()
				if (policy === Composer.Empty) {
					policy = z3.d_2.b
					impl.updateRememberedValue(policy)
				}
				val measurePolicy = policy as MeasurePolicy
				val keyHash = impl.compoundKeyHash.hashCode()
				val locals = impl.currentCompositionLocalMap
				val materialized = impl.materialize(modifier)
				val nodeFactory = ComposeUiNode.Constructor
				// childChanged moves the content slot from bits 4-6 into bits 1-3 for the call
				// below: a content slot of 32 (changed) is passed as 4, and 16 (same) as 2.
				val childChanged = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
				impl.startReusableNode()
				if (impl.inserting) {
					impl.createNode(nodeFactory)
				} else {
					impl.useNode()
				}
				Updater<ComposeUiNode>(impl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
				Updater<ComposeUiNode>(impl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
				Updater<ComposeUiNode>(impl).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
				k1.r_2.u(impl, y2.g_2.h)
				Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)
				content.invoke(impl, (childChanged shr 6) and 0xe)
				impl.endNode()
			} else {
				impl.skipToGroupEnd()
			}
			impl.endRestartGroup()?.updateScope { c, _ -> simpleStack(modifier, content, c, updateChangedFlags(changed or 1)) }
		}

		/**
		 * Add confirmation button with OK icon into the menu.
		 */
		@JvmStatic
		fun addOkButton(activity: BaseActivity, menu: Menu, text: String) {
			// When the activity has a parent screen, the button is created from that screen's
			// context instead of the activity.
			val button: Button = if (activity.getParentScreen() != null) {
				app.ui4.ViewUtils2.addMenuButton(menu, activity.getParentScreen()!!.getScreenContext(), text)
			} else {
				app.ui4.ViewUtils2.addMenuButton(menu, activity, text)
			}
			val ib = IconBuilder()
			ib.iconRes = R.drawable.ic_ok
			ib.size = IconSize.MENU
			ib.tint = ColorPalette.accent
			// setCompoundDrawables uses the bounds the built drawable already has. The icon is
			// tinted with the accent color at menu size and placed on the left.
			button.setCompoundDrawables(ib.build(), null, null, null)
			button.setOnClickListener(listitem.g_2(22, menu, activity))
		}

		@JvmStatic
		fun requireAnchor(anchor: n1.b_2?): n1.b_2? {
			// A non-null anchor is returned as it is. For null, k1.m_2.b is called with the
			// inconsistent-composition message and e80.c_2.c() runs before null is returned.
			if (anchor != null) {
				return anchor
			}
			k1.m_2.b("Inconsistent composition")
			e80.c_2.c()
			return null
		}

		@JvmStatic
		fun clampFloat(value: Float, min: Float, max: Float): Float {
			// There is no check that min <= max: clampFloat(5, 10, 0) gives 10 and clampFloat(15,
			// 10, 0) gives 0. NaN fails both comparisons and is returned unchanged.
			if (value < min) {
				return min
			}
			if (value > max) {
				return max
			}
			return value
		}

		@JvmStatic
		fun clampInt(value: Int, min: Int, max: Int): Int {
			// adjustTypefaceWeight uses this with 1..1000, so clampInt(1200, 1, 1000) gives 1000.
			if (value < min) {
				return min
			}
			if (value > max) {
				return max
			}
			return value
		}

		/**
		 * Remove all points of the track, waypoints and break points are removed only if
		 * [pointsOnly] is `false`.
		 */
		@JvmStatic
		fun clearTrack(track: Track, pointsOnly: Boolean) {
			if (!pointsOnly) {
				track.J = ArrayList<Point>()
				track.I = ArrayList<Int>()
			}
			track.H = ArrayList<Location>()
			// The existing TrackStats in M is kept and f() is called on it, while resetTrack
			// installs a new TrackStats.
			track.M.f()
		}

		@JvmStatic
		fun rememberPrefState(pref: com.dradenia.android.library.androidCore.settings.values.BasePreference<*>, composer: Composer): ValueState {
			// State collection comes first and the setter remember second. Compose matches
			// remembered slots by call order, so this order must be the same on every composition.
			val valueState = collectPrefAsState(pref, composer)
			val impl = composer as Composer
			val prefChanged = impl.changedInstance(pref)
			var setter = impl.rememberedValue()
			// The setter from l0.b0_2(pref, 1) is rebuilt only when a different pref instance is
			// passed.
			if (prefChanged || setter === Composer.Empty) {
				setter = l0.b0_2(pref, 1)
				impl.updateRememberedValue(setter)
			}
			return ValueState(valueState, setter as (Any?) -> Unit)
		}

		@JvmStatic
		fun rememberFlowState(flow: MutableStateFlow<Any?>, composer: Composer, changed: Int): ValueState {
			// changed and 0x7e forwards only bits 1-6, the slots of the first two arguments, and
			// drops force bit 0.
			val valueState = androidx.compose.runtime.d_2.b(flow, composer, changed and 0x7e, 0)
			val impl = composer as Composer
			val flowChanged = impl.changedInstance(flow)
			var setter = impl.rememberedValue()
			if (flowChanged || setter === Composer.Empty) {
				setter = jo.f_2(flow, 3)
				impl.updateRememberedValue(setter)
			}
			return ValueState(valueState, setter as (Any?) -> Unit)
		}

		@JvmStatic
		fun collectPrefAsState(pref: PrefBase, composer: Composer): MutableState<Any?> {
			// The state is built from pref.flow(), with pref.value() as its starting value.
			return androidx.compose.runtime.d_2.a(pref.flow(), pref.value(), null, composer, 0, 2)
		}

		@JvmStatic
		fun computeParameters(
			callable: s50.c2_2,
			contextReceivers: List<*>,
			extensionReceiverType: h60.e1_2?,
			valueParameters: List<*>,
			typeTable: s50.b4_2,
			includeReceivers: Boolean
		): u40.c_2? {
			// Parameters are appended in a fixed order: the instance receiver where it applies,
			// each context receiver, the extension receiver, then value parameters, each with
			// result.b() read just before adding as its index. One context receiver, an extension
			// receiver and two value parameters give kinds CONTEXT, EXTENSION_RECEIVER, VALUE,
			// VALUE.
			val result = iy.a_2.q()
			if (includeReceivers) {
				val container = callable.getContainer()
				if (container is s50.r1_2) {
					// In an s50.r1_2 container, a callable passing s50.o3_2.W gets an instance
					// receiver only when container.g() holds. Any other callable continues only if
					// it is an s50.c3_2 for which nr.s.F is true; otherwise a1.e0_2.p is called
					// and null is returned.
					if (s50.o3_2.W(callable)) {
						if (container.g()) {
							val declaringClass = t00.b_2.L(container as p50.d_2).getDeclaringClass()
							val kClass = kotlin.jvm.internal.a0_2.a.b(declaringClass)
							result.add(s50.x0_2(callable, kClass))
						}
					} else if (callable !is s50.c3_2 || !nr.s.F(callable as s50.r3_2)) {
						a1.e0_2.p(callable, "Only top-level callables are supported for now: ")
						return null
					}
				}
				for (parameter in contextReceivers as List<h60.i1_2>) {
					val index = result.b()
					result.add(s50.p2_2(callable, parameter, index, p50.n_2.CONTEXT, typeTable))
				}
				if (extensionReceiverType != null) {
					val name = b70.g_2.d.b()
					val parameter = h60.i1_2(0, name)
					parameter.c = extensionReceiverType
					val index = result.b()
					result.add(s50.p2_2(callable, parameter, index, p50.n_2.EXTENSION_RECEIVER, typeTable))
				}
			}
			for (parameter in valueParameters as List<h60.i1_2>) {
				val index = result.b()
				result.add(s50.p2_2(callable, parameter, index, p50.n_2.VALUE, typeTable))
			}
			return iy.a_2.i(result)
		}

		/**
		 * Convert drawable to bitmap of requested size and config. Bitmap of [BitmapDrawable] is
		 * reused if it matches.
		 */
		@JvmStatic
		fun drawableToBitmap(
			drawable: Drawable,
			config: Bitmap.Config?,
			size: v9.h_2,
			scale: v9.g_2,
			maxSize: v9.h_2,
			allowInexactSize: Boolean
		): Bitmap {
			if (drawable is BitmapDrawable) {
				val bitmap = drawable.bitmap
				// The drawable's own bitmap is returned, and so shared with it, when its config
				// equals the wanted one and either allowInexactSize is true or the multiplier is
				// exactly 1.0. The wanted config is ARGB_8888 when config is null or iy.a_2.d0
				// rejects it.
				if (bitmap.config == (if (config != null && !iy.a_2.d0(config)) config else Bitmap.Config.ARGB_8888)) {
					if (allowInexactSize) {
						return bitmap
					}
					// p50.f0_2.v packs the target size into a Long, with width in the upper 32
					// bits and height in the lower 32, unpacked with shr 32 and the 0xffffffff
					// mask.
					val dstSize = p50.f0_2.v(bitmap.width, bitmap.height, size, scale, maxSize)
					if (p50.f0_2.x(
							bitmap.width, bitmap.height,
							(dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(),
							scale, maxSize
						) == 1.0
					) {
						return bitmap
					}
				}
			}
			val mutableDrawable = drawable.mutate()
			var width = aa.p_2.b(mutableDrawable)
			var height = 512
			// Sizes from aa.p_2.b and aa.p_2.a that are 0 or less become 512, so a drawable
			// reporting no size is scaled from 512 x 512.
			if (width <= 0) {
				width = 512
			}
			val intrinsicHeight = aa.p_2.a(mutableDrawable)
			if (intrinsicHeight > 0) {
				height = intrinsicHeight
			}
			val dstSize = p50.f0_2.v(width, height, size, scale, maxSize)
			val multiplier = p50.f0_2.x(
				width, height,
				(dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(),
				scale, maxSize
			)
			// Bitmap sides are the source sides times the multiplier, passed through t40.e0_2.X;
			// 512 x 256 with multiplier 0.5 gives 256.0 and 128.0 to convert.
			val bitmapWidth = t40.e0_2.X(width * multiplier)
			val bitmapHeight = t40.e0_2.X(multiplier * height)
			val bitmap = Bitmap.createBitmap(
				bitmapWidth, bitmapHeight,
				if (config != null && !iy.a_2.d0(config)) config else Bitmap.Config.ARGB_8888
			)
			// The bounds are saved, set to the whole bitmap for drawing, then restored, so the
			// drawable's bounds after the call match those before.
			val bounds = mutableDrawable.bounds
			val left = bounds.left
			val top = bounds.top
			val right = bounds.right
			val bottom = bounds.bottom
			mutableDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
			mutableDrawable.draw(Canvas(bitmap))
			mutableDrawable.setBounds(left, top, right, bottom)
			return bitmap
		}

		/**
		 * Create padding values, values with bit set in [mask] are taken from [padding].
		 */
		@JvmStatic
		fun paddingValuesWithDefaults(
			padding: PaddingValues,
			end: Float,
			bottom: Float,
			composer: Composer,
			mask: Int
		): PaddingValues {
			// Mask bits pick sources: 1 start, 2 top, 4 end, 8 bottom. Unpicked start and top
			// become 0, while unpicked end and bottom take the end and bottom arguments. Mask 5
			// with padding (8, 4, 8, 4) dp, end 2 and bottom 6 gives (8, 0, 8, 6).
			var endValue = end
			var top = 0.0f
			val start = if ((mask and 1) != 0) {
				padding.calculateStartPadding((composer as Composer).consume(LocalLayoutDirection) as LayoutDirection).value
			} else {
				0.0f
			}
			if ((mask and 2) != 0) {
				top = padding.calculateTopPadding().value
			}
			if ((mask and 4) != 0) {
				endValue = padding.calculateEndPadding((composer as Composer).consume(LocalLayoutDirection) as LayoutDirection).value
			}
			val bottomValue = if ((mask and 8) != 0) padding.calculateBottomPadding().value else bottom
			return PaddingValues(Dp(start), Dp(top), Dp(endValue), Dp(bottomValue))
		}

		/**
		 * Divide [dividend] by [divisor], rounding up.
		 */
		@JvmStatic
		fun divideCeiling(dividend: Int, divisor: Int): Int {
			// mode is fixed to CEILING, so an inexact division rounds toward positive infinity. 7
			// / 2 has quotient 3, remainder 1 and signum 1, giving 4. -7 / 2 has quotient -3,
			// remainder -1 and signum -1, so -3 is returned as is.
			val mode = RoundingMode.CEILING
			if (divisor == 0) {
				throw ArithmeticException("/ by zero")
			}
			// JVM division of Int.MIN_VALUE by -1 yields Int.MIN_VALUE with remainder 0, so that
			// call returns Int.MIN_VALUE.
			val quotient = dividend / divisor
			val remainder = dividend - divisor * quotient
			if (remainder != 0) {
				// signum is 1 when dividend and divisor have the same sign and -1 otherwise,
				// because the top bit of the xor is set only when the signs differ.
				val signum = ((dividend xor divisor) shr 31) or 1
				when (mode) {
					RoundingMode.UNNECESSARY -> {
						if (remainder != 0) {
							throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
						}
						return quotient
					}
					RoundingMode.DOWN -> {
						return quotient
					}
					RoundingMode.FLOOR -> {
						if (signum >= 0) {
							return quotient
						}
					}
					RoundingMode.UP -> {
					}
					RoundingMode.CEILING -> {
						if (signum <= 0) {
							return quotient
						}
					}
					RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
						val absRemainder = Math.abs(remainder)
						val cmpRemToHalfDivisor = absRemainder - (Math.abs(divisor) - absRemainder)
						if (cmpRemToHalfDivisor == 0) {
							return quotient
						}
						if (cmpRemToHalfDivisor <= 0) {
							return quotient
						}
					}
					else -> {
						throw AssertionError()
						return 0
					}
				}
				return quotient + signum
			}
			return quotient
		}

		/**
		 * Map features of the first shape to the nearest features of the second shape.
		 */
		@JvmStatic
		fun mapFeatures(features1: u40.c_2, features2: u40.c_2): ArrayList<*>? {
			// The loop finds the entry of features2 closest to the first entry of features1. An
			// empty features2 makes the method call yz.f_2.a() and return null.
			val indices = iy.a_2.D(features2).iterator() as o50.e_2
			if (indices.c) {
				var best = indices.nextInt()
				if (indices.c) {
					var bestDistance = featureDistanceSquared(
						(features1.get(0) as k6.l_2).b,
						(features2.get(best) as k6.l_2).b
					)
					do {
						val candidate = indices.nextInt()
						val distance = featureDistanceSquared(
							(features1.get(0) as k6.l_2).b,
							(features2.get(candidate) as k6.l_2).b
						)
						// compareTo > 0 replaces only on a strictly smaller distance, so ties keep
						// the earlier index.
						if (bestDistance.compareTo(distance) > 0) {
							best = candidate
							bestDistance = distance
						}
					} while (indices.c)
				}
				val size1 = features1.b()
				val size2 = features2.b()
				val result = iy.a_2.l0(arrayOf(features2.get(best) as k6.l_2))
				var index = best
				for (i in 1 until size1) {
					// The window for feature i ends at best - (size1 - i), raised by size2 when it
					// is not ahead of the previous match, and indices are taken modulo size2. With
					// size1 3, size2 5 and best 2, i = 1 gives end 0, raised to 5, and the search
					// starts at 3.
					var end = best - (size1 - i)
					if (end <= index) {
						end += size2
					}
					val range = o50.f_2(++index, end, 1).iterator() as o50.e_2
					// An empty window ends the mapping: yz.f_2.a() is called and null is returned.
					if (!range.c) {
						yz.f_2.a()
						return null
					}
					index = range.nextInt()
					if (range.c) {
						var bestDistance = featureDistanceSquared(
							(features1.get(i) as k6.l_2).b,
							(features2.get(index % size2) as k6.l_2).b
						)
						do {
							val candidate = range.nextInt()
							val distance = featureDistanceSquared(
								(features1.get(i) as k6.l_2).b,
								(features2.get(candidate % size2) as k6.l_2).b
							)
							if (bestDistance.compareTo(distance) > 0) {
								index = candidate
								bestDistance = distance
							}
						} while (range.c)
					}
					// The result has one features2 entry per features1 entry, in features1 order,
					// starting with best.
					result.add(features2.get(index % size2))
				}
				return result
			}
			yz.f_2.a()
			return null
		}

		/**
		 * Squared distance between centers of two features, [Float.MAX_VALUE] for corners of
		 * different convexity.
		 */
		@JvmStatic
		fun featureDistanceSquared(feature1: k6.g_2, feature2: k6.g_2): Float {
			val cubics1 = feature1.a
			val cubics2 = feature2.a
			// Two k6.e_2 features whose d values differ get Float.MAX_VALUE, so in mapFeatures
			// they lose to any pair with a finite distance.
			if (feature1 is k6.e_2 && feature2 is k6.e_2 && feature1.d != feature2.d) {
				return Float.MAX_VALUE
			}
			// A feature's center is the midpoint between the first two values of its first cubic's
			// a array and the a() and b() values of its last cubic; (0, 0) and (4, 2) give (2, 1).
			val firstX1 = (cubics1.first() as k6.c_2).a[0]
			val centerX1 = ((cubics1.last() as k6.c_2).a() + firstX1) / 2.0f
			val firstY1 = (cubics1.first() as k6.c_2).a[1]
			val centerY1 = ((cubics1.last() as k6.c_2).b() + firstY1) / 2.0f
			val firstX2 = (cubics2.first() as k6.c_2).a[0]
			val centerX2 = ((cubics2.last() as k6.c_2).a() + firstX2) / 2.0f
			val firstY2 = (cubics2.first() as k6.c_2).a[1]
			val centerY2 = ((cubics2.last() as k6.c_2).b() + firstY2) / 2.0f
			val dx = centerX1 - centerX2
			val dy = centerY1 - centerY2
			return dy * dy + dx * dx
		}

		@JvmStatic
		fun getByIndex(index: Int): tj.c_2 {
			return tj.c_2.h.get(index) as tj.c_2
		}

		/**
		 * Text with HTML formatting, informing that purchase of the item requires more Locoins.
		 */
		@JvmStatic
		fun formatLocoinsRequirement(itemName: String, price: Float): String {
			val args = arrayOfNulls<Any>(2)
			// Every ".0" substring is removed from the formatted price, so a text of "12.0"
			// becomes "12" while "12.5" stays.
			val priceText = NumberFormatter.formatFixed(1, 1, price.toDouble()).replace(".0", "")
			// d7.a_2.m builds the first argument from the bold red opening tags, the price joined
			// with an image tag of the icon drawable, and the closing tags; the second is the item
			// name in bold.
			args[0] = d7.a_2.m(
				"<b><font color=\"red\">",
				c1.j3_2.s(priceText, " ", HtmlUtils.imageTag(R.drawable.ic_locoin)),
				"</font></b>"
			)
			args[1] = d7.a_2.m("<b>", itemName, "</b>")
			// The result still contains HTML markup and needs HTML rendering to show as formatted
			// text.
			return ResourceStrings.getString(R.string.purchase_item_X_require_more_locoins, *args)
		}
	}

	/**
	 * Get addresses for given location, longitude is normalized into -180..180 range. Errors
	 * are only logged.
	 */
	fun getFromLocation(latitude: Double, longitude: Double, results: ArrayList<Any>) {
		// Only one 360-degree step is applied, which covers inputs within -540..540: 190 becomes
		// -170 and -200 becomes 160, but 600 becomes 240.
		var lon = longitude
		if (lon < -180.0) {
			lon += 360.0
		} else if (lon > 180.0) {
			lon -= 360.0
		}
		// Any exception, including IOException from geocodeLocation, is logged as a warning and
		// not rethrown. results keeps whatever was added before the failure.
		try {
			geocodeLocation(latitude, lon, results)
		} catch (e: Exception) {
			val category = LogCategory.CORE
			if (category.minPriority.value <= 5) {
				(Logger.logger ?: LoggerDefault).logWarning(
					Logger.createTag(category, null),
					"getFromLocation($latitude, $lon), getting address from lat, lon",
					e
				)
			}
		}
	}

	/**
	 * Implementations add found entries to results and may throw IOException. getFromLocation
	 * passes in the adjusted longitude and catches any Exception thrown here.
	 */
	@Throws(IOException::class)
	abstract fun geocodeLocation(latitude: Double, longitude: Double, results: ArrayList<Any>)
}

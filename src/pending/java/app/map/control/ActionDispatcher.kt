/*
 * Bundles many unrelated one-argument callbacks into one function object. The constructor fixes a
 * case number and a target, and each invoke casts the target and the argument to the types that
 * case expects. It then either updates that state or returns a derived value. Side-effect cases
 * return Unit, predicate cases return a Boolean, and the others return a new object, a string or a
 * number. Every case casts without checking, so a caller must pair each case number with a target
 * of the matching type or the call throws.
 */
package app.map.control

import android.content.Context
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceScreen
import app.actions.LongClickAction
import app.actions.MenuCallbackB
import activity.Activity2
import activity.ActivityRegistry
import activity.RecentActivities
import app.activity.ui.ActivityRoot
import app.collections2.addProfilePreferences
import app.collections2.loadVisibleProfileIds
import app.collections2.roundFloatToInt
import app.common.AppFormatter
import app.common.DetailLevel
import app.common.ResourceStrings
import app.common.UsageTracker
import app.bluetooth.DeviceChooserFragment
import app.elevation.ElevationOffsetFragment
import app.common2.LayerFlag
import app.layers3.LayerListListener
import app.layers3.LayerMenu
import app.layers3.LayersListQuickFragment
import app.layers3.LayersMultiSelectDialog
import app.locus.handlers.MultiTypeHandler
import app.license.ActivationViewModel
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.animation2.AnimationDuration
import app.map.camera.CameraUpdate
import app.map.MapHelper
import app.misc.MapTypes
import app.map3.CenteringMode
import app.map3.ZoomValue
import app.network2.NetworkParams
import app.compass2.OrientationData
import app.compass2.OrientationListener
import app.panel.PanelState
import app.panel.mode.PrimaryMode
import app.project2.ProjectsManager
import app.autofill2.MapEvent
import app.sensor.EnableBaseUnit
import app.sensor.GpsState
import app.sensor.ItemListSource
import app.sensor.OrientationSensorState
import app.sensor.SpeedSource
import app.sensor.base.SensorViewModel
import app.sensor.tasks.EnableImuUnit
import app.settings.host.PreferenceHost
import app.layers2.AddEditRuleFragment
import app.layers2.LineStyleViewModel
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand as EditCommandBase
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import app.text.field.HandleType
import app.text.field.Pair2
import androidx.core.provider.FontRequest
import app.locus.handlers.TypeCheck
import androidx.compose.ui.Alignment
import app.text.selection.CurrentModeIcon
import app.util.Preconditions as ErrorReporter
import app.text.selection.ResultListener
import app.text.selection.TargetSpec
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.track3.TrackRecordProfile
import app.ui.actions.FragmentAction
import app.ui10.BaseActivity
import app.ui.dialogs.DialogHelper
import app.ui.layout.CoordinateUtils
import androidx.compose.ui.layout.LayoutCoordinates as NodeCoordinates
import app.ui7.AnnotatedTextBuilder
import app.ui7.StyledText
import app.coordinate.ServiceHelpers
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.license.data.network.model.LicenseInfoEntity
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import com.dradenia.locus.maps.MapScreenView
import com.dradenia.locus.settings.dialogs.MapIconPackItemMenuHandler
import com.dradenia.locus.settings.dialogs.MapIconPackListener
import com.dradenia.locus.settings.dialogs.PrefMapControlStyle
import com.dradenia.locus.settings.dialogs.PrefMapIconPack
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.dradenia.locus.settings.gui.SettingsCategoryId
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.util.Calendar
import k1.w1_2
import androidx.compose.runtime.MutableState
import app.ui7.LabelSpec

/**
 * target is the object a case acts on, and caseId picks the branch; both stay fixed for the life
 * of the instance.
 */
class ActionDispatcher(val target: Any?, val caseId: Int) : (Any?) -> Any? {

    /**
     * Takes the case number first; the third argument is not stored, so an instance built this way
     * behaves the same as one from the primary constructor.
     */
    constructor(caseId: Int, target: Any?, extra: Any?) : this(target, caseId)

    /**
     * Any caseId not matched below, including negatives and numbers above 28, falls to the final
     * branch, which expects an icon pack fragment.
     */
    override fun invoke(obj: Any?): Any? {
        return when (caseId) {
            0 -> {
                val handler = target as SliderDragHandler
                val delta = obj as Float
                val state = handler.sliderState
                // Converts a drag distance into whole item steps: with itemSize 100 and delta 300
                // this gives 3 steps, and a zero item size yields 0 steps instead of dividing by
                // zero.
                val steps = roundFloatToInt(if (state.itemSize() != 0) delta / state.itemSize() else 0.0f)
                // The new index is clamped, so from index 4 with 3 steps the value 7 is kept only
                // if it lies within the state's range.
                val index = state.clampIndex(state.currentIndex() + steps)
                state.targetIndex.update(index)
                Unit
            }
            1 -> {
                val pref = target as PrefBoolean
                val checked = obj as Boolean
                pref.setValueChecked(checked)
                Unit
            }
            2 -> {
                val info = target as SensorInfo
                val builder = obj as AnnotatedTextBuilder
                builder.appendWithSeparator(LabelSpec(info.type.description), "")
                AnnotatedTextBuilder.appendLine(builder, " \u2022 ")
                builder.appendWithSeparator(LabelSpec(info.type.connectionType.nameRes), "")
                Unit
            }
            3 -> {
                // A null level leaves the zoom untouched and only sets the animation and the
                // follow mode below.
                val level = target as Int?
                val update = obj as CameraUpdate
                if (level != null) {
                    val zoomFactor = 1.0
                    // A level outside the online zoom bounds is reported, and the case returns
                    // null with the update left unchanged.
                    if (level < MapTypes.onlineZoomMin || level > MapTypes.onlineZoomMax) {
                        ErrorReporter.fail("Level value $level out of range")
                        return null
                    }
                    // The target zoom uses the scale of the map configuration for that level; the
                    // factor of 1.0 leaves it as is.
                    update.targetZoom = ZoomValue(-1, MapHelper.getMapConfig(level).getScale() * zoomFactor)
                }
                // Every path that reaches here animates at medium duration and turns centering
                // off.
                update.animation = AnimationDuration.MEDIUM
                update.followMode = CenteringMode.DISABLE_CENTERING
                Unit
            }
            4 -> {
                val properties = target as LinkProperties
                val params = obj as NetworkParams
                // Returns a new params value with only the link properties replaced; the params
                // passed in are left as they are.
                params.copy(linkProperties = properties)
            }
            5 -> {
                val capabilities = target as NetworkCapabilities
                val params = obj as NetworkParams
                // Same as case 4, but only the network capabilities are replaced in the returned
                // copy.
                params.copy(networkCapabilities = capabilities)
            }
            6 -> {
                val resolver = target as TypeCheck
                val request = obj as FontRequest
                val weight = request.weight
                val style = request.style
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                // Rebuilds the request with a null first argument and the same weight, style,
                // synthesis and cache key, then returns the value the resolver produces for it.
                resolver.resolve(FontRequest(null, weight, style, synthesis, cacheKey)).value
            }
            7 -> {
                val state = target as PanelState
                val mode = obj as PrimaryMode
                // Returns false only when neither keepVisible nor forceVisible is set and the mode
                // is Hidden; any other combination gives true.
                if (!state.keepVisible && !state.forceVisible && mode == PrimaryMode.Hidden) false else true
            }
            8 -> {
                val source = target as ItemListSource
                val builder = obj as RecyclerViewBuilder
                builder.setItems(source.items)
                // Selecting an item runs another dispatch object, a FragmentAction built with the
                // source and case 24.
                builder.selectListener = FragmentAction(source, 24)
                Unit
            }
            9 -> {
                val model: SensorViewModel = target as GpsState
                val value = obj as Float
                val category = LogCategory.DEFAULT
                // The debug line is written only when the default category allows priority 3.
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger
                    (logger ?: LoggerDefault).debug(Logger.buildTag(category, null), "enableImuUnit(), pre-scope", null)
                }
                // Starts the IMU task for the GPS state with the given value; case 10 does the
                // same for orientation with a different last argument.
                model.launchTask(EnableImuUnit(model, value, null, 2))
                Unit
            }
            10 -> {
                val model: SensorViewModel = target as OrientationSensorState
                val value = obj as Float
                model.launchTask(EnableImuUnit(model, value, null, 3))
                Unit
            }
            11 -> {
                val source = target as SpeedSource
                val value = obj as Float
                // Two tasks are launched in turn: the base unit task first, then the IMU task with
                // the value.
                source.launchTask(EnableBaseUnit(source, null, 1))
                source.launchTask(EnableImuUnit(value, source, null))
                Unit
            }
            12 -> {
                val fragment = target as AddEditRuleFragment
                val condition = obj as Condition?
                fragment.viewModel.conditionState.value = condition
                if (condition != null) {
                    fragment.viewModel.refresh()
                }
                val pickerVisible = fragment.viewModel.conditionPickerVisible
                // Whatever the condition, the picker visibility state then gets false.
                pickerVisible.n(null, false)
                Unit
            }
            13 -> {
                val model = target as LineStyleViewModel
                val value = obj as String
                // This returns true only when hasStroke is set and the text is not a number.
                // A null hasStroke value fails the Boolean cast.
                if (!(model.hasStroke.value as Boolean) || value.toFloatOrNull() != null) false else true
            }
            14 -> {
                val data = target as OrientationData
                val listener = obj as OrientationListener
                // Forwards the captured orientation data to the listener passed in.
                listener.onOrientationChanged(data)
                Unit
            }
            15 -> {
                val previous = target as EditCommandBase
                val next = obj as EditCommandBase
                // The marker " > " flags the command that is the same object as the target. Other
                // commands get three spaces so that entries line up, for example "
                // DeleteAllCommand()".
                val prefix = if (previous === next) " > " else "   "
                val description: String = when (next) {
                    is CommitTextCommand -> {
                        // Text commands report only the text length and cursor position, not the
                        // text itself, for example "CommitTextCommand(text.length=5,
                        // newCursorPosition=1)".
                        val builder = StringBuilder("CommitTextCommand(text.length=")
                        builder.append(next.annotatedString.text.length)
                        builder.append(", newCursorPosition=")
                        builder.append(next.newCursorPosition).append(')').toString()
                    }
                    is SetComposingTextCommand -> {
                        val builder = StringBuilder("SetComposingTextCommand(text.length=")
                        builder.append(next.annotatedString.text.length)
                        builder.append(", newCursorPosition=")
                        builder.append(next.newCursorPosition).append(')').toString()
                    }
                    is SetComposingRegionCommand -> next.toString()
                    is DeleteSurroundingTextCommand -> next.toString()
                    is DeleteSurroundingTextInCodePointsCommand -> next.toString()
                    is SetSelectionCommand -> next.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> {
                        // Commands of other types are named by their class; an anonymous class has
                        // no simple name and gets the fallback label.
                        val simpleName = next::class.simpleName
                        "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                    }
                }
                prefix + description
            }
            16 -> {
                val fragment = target as ElevationOffsetFragment
                val value = obj as String
                // The raw text is written into the view model's offset flow without parsing.
                fragment.viewModel.offsetFlow.value = value
                Unit
            }
            17 -> {
                val menu = target as LayerMenu
                val builder = obj as RecyclerViewBuilder
                // The adapter is built from the menu's selected id and layers. Click, long-click
                // and item-menu handling all route back to the menu, the last two through dispatch
                // objects with case numbers 5 and 4.
                builder.adapter = MultiTypeHandler(menu, menu.selectedId, menu.layers)
                builder.setupDivider()
                builder.setupLayout()
                builder.clickable = true
                builder.selectListener = LayerListListener(menu)
                builder.longClickListener = LongClickAction(menu, 5)
                builder.menuCallback = MenuCallbackB(menu, 4)
                Unit
            }
            18 -> {
                val fragment = target as LayersListQuickFragment
                obj as View
                // The info toast below is shown when there is no active project, its layers are
                // null or empty, or every layer is a basic map.
                val project = ProjectsManager.getInstance().activeProject
                if (project != null) {
                    val layers = project.layers
                    if (layers != null && !layers.isEmpty()) {
                        // export is offered only if the project has a layer other than a basic map
                        for (layer in layers) {
                            if ((layer as AProjectLayer).type != LayerFlag.MAP_BASIC) {
                                val activity = fragment.requireActivity() as BaseActivity
                                val dialog = LayersMultiSelectDialog()
                                val arguments = Bundle()
                                arguments.putString("selected_id", "")
                                dialog.arguments = arguments
                                // The dialog opens with an empty selected id, the action is
                                // tracked, and the case returns at once so no toast follows.
                                DialogHelper.showDialog(activity, dialog, "DIALOG_TAG_LAYERS_MULTISELECT")
                                UsageTracker.instance.trackAction()
                                return Unit
                            }
                        }
                    }
                }
                // Reached only when no exportable layer was found; shows a short info toast.
                val message = ResourceStrings.getString(R.string.project_not_contain_data_layer_for_export)
                val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                toast.message = message
                toast.show(0L)
                Unit
            }
            19 -> {
                val dialog = target as LayersMultiSelectDialog
                val builder = obj as RecyclerViewBuilder
                // Reuses the dialog's own adapter, so the list shows whatever that adapter holds.
                builder.adapter = dialog.adapter
                builder.setupDivider()
                builder.setupLayout()
                Unit
            }
            20 -> {
                val listener = target as ResultListener
                (obj as MapEvent).set(CurrentModeIcon.KEY, TargetSpec(HandleType.Cursor, listener.position(), Alignment.Middle, true))
                Unit
            }
            21 -> {
                val pair = target as Pair2
                var delta = obj as Float
                val current = pair.first()
                // Clamps the new value to the range from 0 to the second item's value and returns
                // the delta actually applied. With a current value of 30 and a maximum of 100, a
                // delta of 80 becomes 70 and a delta of -50 becomes -30.
                val sum = current.g() + delta
                val max = pair.second
                if (sum > max.g()) {
                    delta = max.g() - current.g()
                } else if (sum < 0.0f) {
                    delta = -current.g()
                }
                current.h(current.g() + delta)
                delta
            }
            22 -> {
                val entity = target as LicenseInfoEntity
                val builder = obj as AnnotatedTextBuilder
                // The license id comes first, followed by a blank line.
                AnnotatedTextBuilder.appendLine(builder, entity.id)
                AnnotatedTextBuilder.appendLine(builder, "\n\n")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = entity.validTill
                // A validity end in a year before 3000 is shown as an expiry date; a later year
                // gets the lifetime message instead.
                val message: String = if (calendar.get(Calendar.YEAR) < 3000) {
                    ResourceStrings.getString(R.string.license_expire_at_X,
                            AppFormatter.formatDate(entity.validTill, DetailLevel.FULL))
                } else {
                    ResourceStrings.getString(R.string.las_lifetime_license_message)
                }
                AnnotatedTextBuilder.appendLine(builder, message)
                Unit
            }
            23 -> {
                val model = target as ActivationViewModel
                val text = obj as String
                (model.productKey as MutableState<Any?>).value = text
                Unit
            }
            24 -> {
                val fragment = target as DeviceChooserFragment
                val builder = obj as RecyclerViewBuilder
                // Found devices become the list items, and selecting one runs a LongClickAction
                // with case 10.
                builder.setItems(fragment.foundDevices)
                builder.selectListener = LongClickAction(fragment, 10)
                Unit
            }
            25 -> {
                val root = target as ActivityRoot
                val params = obj as ListItemParams
                val activity = params.data as Activity2
                val activityId = activity.activityId
                // An activity id of 0 skips updating the recent list, but a profile is still
                // created below.
                if (activityId != 0) {
                    // move the picked activity to the front of the recent list
                    val recent = RecentActivities.getRecentActivities()
                    val reordered = ArrayList(recent)
                    reordered.remove(activity)
                    reordered.add(0, activity)
                    // Keeps at most five entries and saves them as ids joined by semicolons: with
                    // recent ids 3, 7 and 9, picking 9 stores "9;3;7".
                    val latest = reordered.take(5)
                    val pref = RecentActivities.recentlyUsedStore
                    val ids = latest.map { it.activityId.toString() }
                    pref.setValueChecked(ids.joinToString(";"))
                }
                @Suppress("UNCHECKED_CAST")
                val onCategorySelected = root.onCategorySelected as (Any?) -> Any?
                val visibleIds = loadVisibleProfileIds()
                // first profile id that is not used yet
                var newId = 0
                // Picks the smallest id not in the set: with visible ids 0, 1 and 3 this gives 2,
                // and an empty set gives 0.
                while (visibleIds.contains(newId)) {
                    newId++
                }
                val profile = TrackRecordProfile(newId)
                val name = ResourceStrings.getString(ActivityRegistry.getActivity(activityId).nameResId)
                profile.name = name
                profile.activityType = activityId
                val prefs = y8_2.prim
                val profileKey = profile.activityTypeKey
                prefs.Y0(activityId, profileKey)
                // The recorder reloads its profiles only after the activity id and the profile's
                // key have been passed to prefs.
                ServiceHelpers.trackRecorder().loadProfiles()
                visibleIds.add(newId)
                val prefs2 = y8_2.prim
                val key = ResourceStrings.getString(R.string.KEY_L_TRACK_REC_VISIBLE_PROFILES)
                // The enlarged id set is saved under the visible profiles key, so the new id
                // counts as taken on the next call.
                ServiceHelpers.saveIntSet(prefs2, key, visibleIds)
                TrackRecordProfile(newId)
                // Opens the settings category for the new profile, then rebuilds the profile
                // preferences with the same callback; the case returns true.
                onCategorySelected(SettingsCategoryId(41L, newId.toString()))
                addProfilePreferences(root.host as PreferenceHost, root.screen as PreferenceScreen,
                        onCategorySelected, root.category as PreferenceCategoryEx)
                true
            }
            26 -> {
                val state = target as w1_2
                val coordinates = obj as NodeCoordinates
                // Passes the top of the coordinates' bounds, computed with the true flag, to the
                // state.
                state.h(CoordinateUtils.boundsOf(coordinates, true).top)
                Unit
            }
            27 -> {
                val view = target as MapScreenView
                obj as Context
                // The context argument is only cast; the stored map view is returned as it is.
                view
            }
            28 -> {
                val style = target as PrefMapControlStyle
                val params = obj as ListItemParams
                var appName: String
                try {
                    // If the app name cannot be read, the error is logged when priority 6 is
                    // enabled and "App" is used instead.
                    appName = ResourceStrings.getString(R.string._app_name)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        val logger = Logger.logger
                        (logger ?: LoggerDefault).error(Logger.buildTag(category, null), "appName", e)
                    }
                    appName = "App"
                }
                params.title = appName
                params.icon = R.drawable.ic_launcher_base
                val description = ResourceStrings.getString(R.string.pref_map_control_style_locus)
                // Line breaks in the description become HTML break tags for the subtitle.
                params.subtitle = description.replace("\n", "<br />", false)
                // The item shows as selected only when the current style equals locusStyleValue.
                params.selected = style.style == PrefMapControlStyle.locusStyleValue
                Unit
            }
            else -> {
                val fragment = target as PrefMapIconPack.IconPackFragment
                val builder = obj as RecyclerViewBuilder
                // Icon packs fill the list, and both the click action and the item-menu action are
                // tied to the fragment.
                builder.setItems(fragment.iconPacks)
                builder.setupDivider()
                builder.clickable = true
                builder.selectListener = MapIconPackListener(fragment)
                builder.menuCallback = MapIconPackItemMenuHandler(fragment)
                Unit
            }
        }
    }
}

/*
 * Runs one of many small two-argument behaviours, chosen by a fixed index. The behaviours build a
 * sensor's menu actions, fill dashboard tiles from a track state, fold coroutine-context elements,
 * react to a GNSS sensor choice or a picker result, and draw composable slot content. Each
 * instance holds only its index, so one class serves as many different callbacks and every call
 * goes through the same switch. Arguments arrive untyped and each branch casts them, so a caller
 * must pass the pair that matches the index or a ClassCastException is thrown. Composable branches
 * take a Composer and its flags and either emit content or skip the group, and any index outside 0
 * to 28 falls through to the rotated stroke-width icon.
 */
package app.sensor.dispatch

import android.os.Bundle
import app.account3.AccountUser
import app.autozoom.FeatureUtils
import app.background.BackgroundSlots
import app.ble.profiles.GlrmGnssProfile
import app.common.AppFormatter
import app.common.ResourceUtils
import app.common.ResourceStrings
import app.compose.DialogContent
import app.dashboard.DashboardHelper
import app.dashboard.TrackState
import app.database.DatabaseProvider
import composeutils.ComposeUtils as DialogUtils
import app.helper.FragmentHelper
import app.dialog.SidePanelActivity
import app.fragment.FragmentUtils
import app.gis.GisUtils
import app.layout.PaddedLayout
import app.location2.GnssManager
import app.sensors2.SensorPrefs
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import app.selection.SelectionGeometry
import app.sensors3.SensorManager2
import app.sensors3.SensorType2
import app.store.items.CheckForUpdatesFragment
import app.ui4.ViewUtils2
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.SplitPane
import app.ui7.StyledButton
import app.ui7.configurableSurface
import components.MenuAction as MenuItemAction
import app.ui7.ResourceImage
import app.ui7.StatusIconKt
import app.ui7.StyledText
import app.ui7.StyledButton
import app.ui7.LabelSpec
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.settings.SettingsLambda
import m80.u_2
import m80.x_2
import kotlin.coroutines.CoroutineContext.Element as e_2
import app.sensors4.SensorPanelSpec as Panel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds no state besides caseIndex, which is fixed at construction and picks the branch on every
 * invoke, so two instances with the same index behave the same way.
 */
class SwitchLambda(
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Returns whatever the chosen branch produces: a menu buffer, an id, a fold accumulator, a
     * system bar style, or Unit for branches that only have side effects.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            // Builds the action list for a sensor row, with entries in the order of the add calls:
            // the GNSS-only entries first, then edit and delete.
            0 -> { val panel = first as Panel; val sensorInfo = second as SensorInfo
                val connector = SensorManager2.findConnector(sensorInfo.id)
                val buffer = GisUtils.createBuffer()
                if (sensorInfo.type == SensorType2.GNSS) {
                    // The settings and terminate entries are added only for GNSS sensors when the
                    // public-version flag is false. Both stay disabled unless the connector's
                    // state is a GlrmGnssProfile, and the profile (or null) goes to the task with
                    // action 0 or 1.
                    if (!ResourceStrings.getBoolean(R.bool.param_state_public_version, true)) {
                        val glrmProfile = (connector?.state as? GlrmGnssProfile)
                        buffer.add(MenuItemAction(ResourceImage(R.drawable.ic_info_outline, null, 6), StyledText(R.string.global_settings, emptyArray<StyledText>(), 0L, 252), false, glrmProfile != null, TiltCompensationTask(glrmProfile, 0), 10))
                        buffer.add(MenuItemAction(ResourceImage(R.drawable.ic_open_door, null, 6), StyledText(R.string.terminate, emptyArray<StyledText>(), 0L, 252), false, glrmProfile != null, TiltCompensationTask(glrmProfile, 1), 10))
                    }
                }
                // Edit and delete are added for every sensor type, even when no connector was
                // found.
                buffer.add(MenuItemAction(ResourceImage(R.drawable.ic_edit, null, 6), StyledText(R.string.edit, emptyArray<StyledText>(), 0L, 252), false, false, SensorStartTask(sensorInfo, panel, 1), 26))
                buffer.add(MenuItemAction(ResourceImage(R.drawable.ic_delete_outline, null, 6), StyledText(R.string.delete, emptyArray<StyledText>(), 0L, 252), false, false, DatabaseProvider(sensorInfo, 2), 26))
                return GisUtils.markTaken(buffer)
            }
            // Shows the sensor position as coordinates formatted for the active project. When the
            // state has no item the view is left untouched; otherwise a missing project, a missing
            // location or an inactive GPS gives dash placeholders.
            1 -> { val view = first as DashboardItemBasicView; val state = second as TrackState
                val sensor = state.item
                if (sensor != null) {
                    val projectsManager = SelectionGeometry.getProjectsManager()
                    val project = projectsManager.activeProject
                    if (project != null && sensor.hasLocation) {
                        if (sensor.gpsActive) {
                            val loc = sensor.location
                            val desc = FeatureUtils.formatCoordinates(project, loc.F, loc.E, false).toString()
                            DashboardHelper.setValueAndText(view, 0.0, desc)
                        } else {
                            view.setValues(0.0, "-", "-", "")
                        }
                    } else {
                        view.setValues(0.0, "-", "-", "")
                    }
                }
                return Unit
            }
            // Shows how many entries the click-sensors preference holds; the track state is cast
            // only to check the argument type and is never read.
            2 -> { val view = first as DashboardItemBasicView; second as TrackState
                val pref = SensorPrefs.getClickSensorsPref()
                val value = pref.count()
                DashboardHelper.setNumberValue(view, value.toDouble())
                return Unit
            }
            // Uses the same guards as branch 1 but shows the tilt from the location's GIS
            // metadata; when the metadata is absent, null goes to setFloatValue instead of the
            // dash placeholders.
            3 -> { val view = first as DashboardItemBasicView; val state = second as TrackState
                val sensor = state.item
                if (sensor != null) {
                    if (sensor.hasLocation) {
                        if (sensor.gpsActive) {
                            val gisMeta = GisUtils.readGisMetadata(sensor.location)
                            DashboardHelper.setFloatValue(view, if (gisMeta != null) gisMeta.tilt else null, false)
                        } else {
                            view.setValues(0.0, "-", "-", "")
                        }
                    } else {
                        view.setValues(0.0, "-", "-", "")
                    }
                }
                return Unit
            }
            4 -> { val view = first as DashboardItemBasicView; second as TrackState
                // Reads the connector list once as a snapshot value and does not collect the flow.
                val connectors = SensorManager2.connectorsFlow.value
                // first connector whose notice is valid
                val connector = connectors.firstOrNull { it.state.notice.isValid() }
                // The notice value is cast to Int, and with no valid connector the accuracy is
                // null. Example: connectors A (invalid) and B (valid, value 12) give 12.0.
                val accuracy = connector?.state?.notice?.value as Int?
                val percentType = AppFormatter.volumeFlowFormats
                DashboardHelper.setUnitValue(view, percentType, accuracy?.toDouble())
                return Unit
            }
            // Maps an attribute to its id. The first argument must still be an Int or the cast
            // throws, but its value is ignored.
            5 -> { first as Int; val attribute = second as Attribute
                return attribute.id
            }
            // Fold step over context elements, in which elements that are not u_2 leave the
            // accumulator unchanged. For a u_2, a non-Int accumulator counts as 1 and an
            // accumulator of 0 is replaced by the element itself. Example: accumulator 3 gives 4,
            // null gives 2.
            6 -> { val element = second as e_2
                if (element !is u_2) return first
                val count = first as? Int ?: 1
                return if (count == 0) element else count + 1
            }
            // Fold step that keeps the first u_2 it sees: once the accumulator is non-null it is
            // returned unchanged, so later elements never replace it.
            7 -> { val item = first as u_2?; val element = second as e_2
                if (item != null) return item
                if (element is u_2) return element
                return null
            }
            // Non-u_2 elements leave the buffer as it is. For a u_2, its b() result goes into
            // array b and the element into array c at the same index d, and then d grows by one.
            // No bound check is made here, so both arrays must have room at index d.
            8 -> { val buffer = first as x_2; val element = second as e_2
                if (element !is u_2) return buffer
                val value = element.b()
                val idx = buffer.d
                buffer.b[idx] = value
                buffer.d = idx + 1
                buffer.c[idx] = element
                return buffer
            }
            // Handles a GNSS sensor choice. If an NTRIP session is running and the choice differs
            // from the sensor held by the panel's view model, a dialog built from the panel and
            // the new sensor is shown instead of switching.
            9 -> { val panel = first as Panel; val sensorInfo = second as SensorInfo?
                val panelViewModel = panel.viewModel
                val ntripState = NtripServiceManager.stateFlow.value as NtripState
                val isNtripActive = ntripState.active
                val sensorId = sensorInfo?.id
                val oldSensor = panelViewModel.sensorsState.value as SensorInfo?
                val oldSensorId = oldSensor?.id
                // Ids are compared as nullable values, so choosing null while none is held counts
                // as the same sensor.
                val sameSensor = sensorId == oldSensorId
                if (isNtripActive && !sameSensor) {
                    val fragment = panel.content
                    val context = fragment.requireActivity()
                    DialogUtils.showComposeDialog(context, composableLambdaInstance(1092130594, true, DialogContent(24, panel, sensorInfo)))
                } else {
                    // A null choice becomes id 0L. Example: with NTRIP active and held id 5,
                    // choosing 5 calls setActiveGnss(5), while choosing 7 opens the dialog.
                    val id = sensorInfo?.id
                    val finalId = id ?: 0L
                    GnssManager.setActiveGnss(finalId)
                }
                return Unit
            }
            // Sends the picked sensor id, under the bundle key "id", to whoever listens for the
            // measurement picker result key.
            10 -> { val panel = first as Panel; val sensorInfo = second as SensorInfo
                val fragment = panel.content
                val bundle = Bundle()
                bundle.putLong("id", sensorInfo.id)
                FragmentUtils.setFragmentResult(fragment, "smc.measurementPicker.result", bundle)
                // The result is posted first, and only then does the fragment remove itself from
                // its host.
                fragment.removeFromHost()
                return Unit
            }
            // Composable slot that draws a surface labelled with the stroke string. The body runs
            // unless the low two bits of flags equal 2 while the composer reports skipping.
            // Example: flags 2 with skipping true skips to the group end, and flags 3 always
            // draws.
            11 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                // content is drawn only when the composer requires it, otherwise the group is skipped
                if ((flags and 3) != 2 || !impl.skipping) {
                    configurableSurface(LabelSpec(R.string.stroke, emptyArray<LabelSpec>(), 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, impl, 8, 0, 524286)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Empty composable slot that emits nothing and only skips the group under the same
            // condition as branch 11.
            12 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if (!((flags and 3) != 2 || !impl.skipping)) {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Same as branch 11 but labelled with the background string.
            13 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    configurableSurface(LabelSpec(R.string.background, emptyArray<LabelSpec>(), 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, impl, 8, 0, 524286)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Empty slot with the same behaviour as branch 12.
            14 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if (!((flags and 3) != 2 || !impl.skipping)) {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Empty slot with the same behaviour as branch 12.
            15 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if (!((flags and 3) != 2 || !impl.skipping)) {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the size icon with no modifier or extra options.
            16 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    StatusIconKt.drawAvatarImage(ResourceImage(R.drawable.ic_size, null, 6), null, null, null, null, impl, 0, 30)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Empty slot with the same behaviour as branch 12.
            17 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if (!((flags and 3) != 2 || !impl.skipping)) {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Text button labelled Negative whose click handler is SettingsLambda with index 16.
            18 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    val label = StyledText("Negative", 0)
                    // click handler is created once and kept in the composer
                    var negativeOnClickRemember = impl.rememberedValue()
                    // rememberedValue returns Composer.Empty only before anything has been stored,
                    // so the handler is built on the first pass. Later recompositions get the same
                    // instance back, which keeps the button's click argument stable.
                    if (negativeOnClickRemember === Composer.Empty) {
                        negativeOnClickRemember = SettingsLambda(16)
                        impl.updateRememberedValue(negativeOnClickRemember)
                    }
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0f, 0, null, negativeOnClickRemember as () -> Unit, impl, 6, 6, 1018)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Split pane filled with the secondary start and end slots from BackgroundSlots.
            19 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    ComposablesKt.SplitPane(BackgroundSlots.secondaryStart, BackgroundSlots.secondaryEnd, null, null, null, impl, 54, 28)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Ok button built like branch 18, which also uses handler index 16.
            20 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    val label = StyledText("Ok", 0)
                    var okOnClickRemember = impl.rememberedValue()
                    if (okOnClickRemember === Composer.Empty) {
                        okOnClickRemember = SettingsLambda(16)
                        impl.updateRememberedValue(okOnClickRemember)
                    }
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0f, 0, null, okOnClickRemember as () -> Unit, impl, 6, 6, 1018)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Cancel button built like branch 18.
            21 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    val label = StyledText("Cancel", 0)
                    var cancelOnClickRemember = impl.rememberedValue()
                    if (cancelOnClickRemember === Composer.Empty) {
                        cancelOnClickRemember = SettingsLambda(16)
                        impl.updateRememberedValue(cancelOnClickRemember)
                    }
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0f, 0, null, cancelOnClickRemember as () -> Unit, impl, 6, 6, 1018)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Split pane using the primary start and end slots, the counterpart of branch 19.
            22 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    ComposablesKt.SplitPane(BackgroundSlots.primaryStart, BackgroundSlots.primaryEnd, null, null, null, impl, 54, 28)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Positive button built like branch 18.
            23 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    val label = StyledText("Positive", 0)
                    var positiveOnClickRemember = impl.rememberedValue()
                    if (positiveOnClickRemember === Composer.Empty) {
                        positiveOnClickRemember = SettingsLambda(16)
                        impl.updateRememberedValue(positiveOnClickRemember)
                    }
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0f, 0, null, positiveOnClickRemember as () -> Unit, impl, 6, 6, 1018)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Opens the check-for-updates screen as a fragment tagged DIALOG_UPDATES; the account
            // user argument is only type-checked.
            24 -> { val sidePanel = first as SidePanelActivity; second as AccountUser
                FragmentHelper.showFragment(sidePanel, CheckForUpdatesFragment(), "DIALOG_UPDATES")
                return Unit
            }
            // Unlike the other composable branches this one returns a value, the system bar style,
            // and it ignores the flags.
            25 -> { val composer = first as Composer; second as Int
                val impl = composer as Composer
                // startReplaceGroup and endReplaceGroup must be paired around the style call,
                // because returning between them would leave the group open.
                impl.startReplaceGroup(726021601)
                val style = ViewUtils2.createSystemBarStyle(impl)
                impl.endReplaceGroup()
                return style
            }
            // Draws the size icon exactly as branch 16 does.
            26 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    StatusIconKt.drawAvatarImage(ResourceImage(R.drawable.ic_size, null, 6), null, null, null, null, impl, 0, 30)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the stroke-width icon without rotation.
            27 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    StatusIconKt.drawAvatarImage(ResourceImage(R.drawable.ic_stroke_width, null, 6), null, null, null, null, impl, 0, 30)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the stroke-width icon rotated by 90 degrees through PaddedLayout.rotated; the
            // fallback below uses the same body.
            28 -> { val composer = first as Composer; val flags = second as Int
                val impl = composer as Composer
                if ((flags and 3) != 2 || !impl.skipping) {
                    StatusIconKt.drawAvatarImage(ResourceImage(R.drawable.ic_stroke_width, null, 6), null, null, null, PaddedLayout.rotated(90.0f), impl, 24576, 14)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
        // any other index
        run { val composer = first as Composer; val flags = second as Int
            val impl = composer as Composer
            if ((flags and 3) != 2 || !impl.skipping) {
                StatusIconKt.drawAvatarImage(ResourceImage(R.drawable.ic_stroke_width, null, 6), null, null, null, PaddedLayout.rotated(90.0f), impl, 24576, 14)
            } else {
                impl.skipToGroupEnd()
            }
            return Unit
        }
    }
}

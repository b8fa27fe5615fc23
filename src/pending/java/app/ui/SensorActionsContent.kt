/*
 * Provides thirteen small two-argument behaviours over one shared MutableState, picked by kind.
 * Kind 0 turns two rectangles into a transform origin and writes it to the state. Kinds 5 and 6
 * return menu-entry lists for a sensor. Every other kind is a composable body taking a Composer
 * and changed flags. The composable kinds either read the state to pick an icon or bind a
 * remembered click action to it, and they bail out early when the composer can skip. Every branch
 * casts its arguments, and many cast state.value, to the type it expects, so calling a kind with
 * the wrong arguments or state contents throws ClassCastException.
 */
package app.ui

import app.compose.lambda.DispatchingLambda
import app.drive.DeferredAction
import app.export6.BooleanStateCallback
import app.locus.LockedStateAction
import app.model.FileEntry
import app.model.StorageIcons
import app.sensor.dispatch.SensorRemoveAction
import app.sensor.dispatch.SensorStartTask
import app.sensors4.SensorPanelSpec
import app.tasks2.DispatchLambda
import app.ui7.ButtonVariant
import app.ui7.DrawStatusIcon
import app.ui7.FlaggedSource
import app.ui7.ResourceImage
import app.ui7.StyledButton
import app.ui7.StyledText
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.ui7.StatusIconKt.drawAvatarImage
import app.ui7.drawFloatingActionMenu
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import kotlin.math.max
import kotlin.math.min
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

class SensorActionsContent(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(param1: Any?, param2: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 takes param1 as the content bounds and param2 as the preferred bounds,
                // and gives each axis the midpoint of their overlap as a fraction of the preferred
                // rectangle. For content 0..100 and preferred 50..150, (min(100,150)+max(0,50))/2
                // - 50 = 25, and 25/100 = 0.25. The /2 is integer division, so an odd sum rounds
                // down first.
                val contentBounds = param1 as androidx.compose.ui.unit.IntRect
                val preferredBounds = param2 as androidx.compose.ui.unit.IntRect
                // horizontal centre of the overlap, relative to the preferred bounds
                val left =
                    if (preferredBounds.left < contentBounds.right) {
                        // When the preferred rectangle lies wholly left of the content, the origin
                        // sits at its right edge. When it lies wholly right, the outer test fails
                        // and the 0.0 branch below applies.
                        if (preferredBounds.right <= contentBounds.left) {
                            1.0f
                        } else if (preferredBounds.width != 0) {
                            ((min(contentBounds.right, preferredBounds.right) + max(
                                contentBounds.left,
                                preferredBounds.left
                            )) / 2 - preferredBounds.left).toFloat() / preferredBounds.width
                        } else {
                            // A zero width would turn the float division into NaN or infinity, so
                            // it maps to 0.
                            0.0f
                        }
                    } else {
                        0.0f
                    }
                // vertical centre of the overlap, relative to the preferred bounds
                val top =
                    if (preferredBounds.top < contentBounds.bottom) {
                        // The vertical axis follows the same rules: a preferred rectangle wholly
                        // above the content gives 1.0, and one wholly below gives 0.0.
                        if (preferredBounds.bottom > contentBounds.top) {
                            if (preferredBounds.height != 0) {
                                ((min(contentBounds.bottom, preferredBounds.bottom) + max(
                                    contentBounds.top,
                                    preferredBounds.top
                                )) / 2 - preferredBounds.top).toFloat() / preferredBounds.height
                            } else {
                                0.0f
                            }
                        } else {
                            1.0f
                        }
                    } else {
                        0.0f
                    }
                // The origin is written into the shared state rather than returned, so anything
                // reading that state picks it up.
                state.value = androidx.compose.ui.graphics.TransformOrigin(left, top)
            }
            1 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                // When the low two bits of changed equal 2 and the composer is skipping,
                // skipToGroupEnd keeps the previous output instead of emitting it again; kinds 1
                // to 4 and 7 onward share this guard.
                if ((changed and 3) != 2 || !composer.skipping) {
                    // state.value must hold a FileEntry, whose storageId picks the storage icon.
                    val file = state.value as FileEntry
                    drawAvatarImage(
                        StorageIcons.createIconSpec(file.storageId),
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Any list works: an empty one shows the add icon, a non-empty one shows edit.
                    val sensorList = state.value as List<*>
                    drawAvatarImage(
                        ResourceImage(if (sensorList.isEmpty()) R.drawable.ic_add else R.drawable.ic_edit),
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val text = LabelSpec(R.string.no)
                    // The click action is created on first composition and stored in the slot
                    // table, so recomposition reuses that same instance bound to the state. Kinds
                    // 4, 7, 9, 10 and 11 follow the same pattern, each with its own action kind
                    // number.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = LockedStateAction(state, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposablesKt.StyledButton(
                        ButtonVariant.TEXT, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as () -> Unit, composer, 518, 6, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val text = LabelSpec(R.string.import_csv)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = LockedStateAction(state, 17)
                        composer.updateRememberedValue(onClick)
                    }
                    // An outlined button labelled with the CSV import string.
                    ComposablesKt.StyledButton(
                        ButtonVariant.OUTLINED, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as () -> Unit, composer, 518, 6, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                // Kind 5 takes param1 as the panel spec and param2 as the sensor. It returns a
                // settings entry and a remove entry, in that order. The remove action receives the
                // shared state along with the sensor.
                val ep = param1 as SensorPanelSpec
                val m = param2 as SensorInfo
                return buildList {
                    add(
                        FlaggedSource(
                            icon = ResourceImage(R.drawable.ic_settings_sensors),
                            label = StyledText(R.string.settings),
                            enabled = false,
                            disabled = false,
                            onTap = SensorStartTask(m, ep, 0)
                        )
                    )
                    add(
                        FlaggedSource(
                            icon = ResourceImage(R.drawable.ic_delete),
                            label = StyledText(R.string.remove),
                            enabled = false,
                            disabled = false,
                            onTap = SensorRemoveAction(state, m)
                        )
                    )
                }
            }
            6 -> {
                val key = param1 as SensorPanelSpec
                val sensor = param2 as SensorInfo
                // isActive is true only when the state currently equals this sensor's deviceId. In
                // that case the detach entry is disabled, and the delete action receives the same
                // flag.
                val isActive = (state as MutableState<*>).value == sensor.deviceId
                return listOf(
                    FlaggedSource(
                        icon = ResourceImage(R.drawable.ic_edit),
                        label = StyledText(R.string.edit),
                        enabled = false,
                        disabled = false,
                        onTap = SensorStartTask(sensor, key, 3)
                    ),
                    FlaggedSource(
                        icon = ResourceImage(R.drawable.ic_path_remove),
                        label = StyledText(R.string.detach),
                        enabled = false,
                        disabled = isActive,
                        onTap = DispatchingLambda(20, key, state)
                    ),
                    FlaggedSource(
                        icon = ResourceImage(R.drawable.ic_delete_outline),
                        label = StyledText(R.string.delete),
                        enabled = false,
                        disabled = false,
                        onTap = DeferredAction(isActive, key, state, sensor)
                    )
                )
            }
            // Kind 7 draws a download status icon whose tap runs the remembered action.
            7 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val icon = ResourceImage(R.drawable.ic_download)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = LockedStateAction(state, 22)
                        composer.updateRememberedValue(onClick)
                    }
                    DrawStatusIcon(icon, 0L, 0L, null, onClick as () -> Unit, composer, 196608, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // This is the same storage icon as kind 1, with storageId read inline.
                    drawAvatarImage(
                        StorageIcons.createIconSpec((state.value as FileEntry).storageId),
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Kind 9 is a floating action button showing the question icon.
                    val icon = ResourceImage(R.drawable.ic_question_circle)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = BooleanStateCallback(state, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    drawFloatingActionMenu(icon, null, false, null, onClick as () -> Unit, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // state.value must be a non-null Boolean: true shows the visibility icon and
                    // false the hide icon.
                    val isOpaque = state.value as Boolean
                    val icon = ResourceImage(if (isOpaque) R.drawable.ic_visibility else R.drawable.ic_hide)
                    val modifier = Modifier.layout(DispatchLambda(21) as androidx.compose.ui.layout.MeasureScope.(androidx.compose.ui.layout.Measurable, androidx.compose.ui.unit.Constraints) -> androidx.compose.ui.layout.MeasureResult)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = BooleanStateCallback(state, 10)
                        composer.updateRememberedValue(onClick)
                    }
                    drawFloatingActionMenu(icon, null, false, modifier, onClick as () -> Unit, composer, 1572864, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Kind 11 is an outlined delete-all button.
                    val text = LabelSpec(R.string.delete_all)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = BooleanStateCallback(state, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposablesKt.StyledButton(
                        ButtonVariant.OUTLINED, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as () -> Unit, composer, 518, 6, 1018
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Every kind not matched above lands here. state.value must be a Boolean: true
                    // shows the up arrow and false the down arrow.
                    val expanded = state.value as Boolean
                    drawAvatarImage(
                        ResourceImage(
                            if (expanded) R.drawable.ic_arrow_simple_up else R.drawable.ic_arrow_simple_down
                        ),
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Kind 0 and all composable kinds end with Unit; only kinds 5 and 6 return a list.
        return Unit
    }
}

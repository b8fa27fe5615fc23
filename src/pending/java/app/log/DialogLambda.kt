/*
 * Runs one of many small blocks chosen by arity, each casting the one captured object and the
 * three call arguments to the types that block needs. Most blocks are composable bodies: p2 is the
 * composer and p3 the change flags, and each block either emits a top bar, button, icon, text or
 * list row, or skips to the group end when the flags and composer.skipping allow it. Several
 * blocks keep a click or close callback in the composer's remembered slot and rebuild it only when
 * the captured object has changed or the slot is still empty. Block 6 unlocks a lock, block 7
 * releases a gate, and block 20 applies a selection to a text field node and returns whether it
 * did.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.log

import app.anim.ItemScope
import app.averaging.ToleranceAveragingFragment
import app.cards.ListItems
import app.common.HostAction
import app.compose.lazy.ComposableFunction0
import app.compose.lazy.ComposableFunction3
import app.dialogs.MessageBoxes
import app.errors.WhenErrors
import app.files.FileContent
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.info.InfoLine
import kotlin.Unit as UnitValue
import androidx.compose.ui.Modifier as EmptyModifier
import app.license.LicenseAction
import app.license.LicenseInfoScreen
import app.license.ManageLicenseFragment
import app.license.MemberReference
import app.locks.LockWaiter
import app.locks.MutexLock
import app.locks.PermitGate
import app.model.AlignedItem
import androidx.compose.material3.DatePickerState as DateField
import app.nodes.NodeOps
import app.places.PlaceSearch
import app.places.PlaceSearchAction
import app.preview.FileRowSlots
import app.project.screen.ProjectDialogs
import app.records.RecordEditor
import app.runtime.NodeUpdater
import app.search.SearchAction
import app.search.SearchScreen
import app.search.SectionHeader
import app.selection.SelectionHandleState
import app.license.ActionLambda
import app.style.IconTints
import app.tasks.ReceiverCallAction
import app.textfield.TextFieldNode
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import app.theme.Palette
import app.theme.ThemeLocals
import app.tolerance.ToleranceExceededFragment
import app.crashreport.CrashReportScreen
import app.ui4.NtrFeatureFragment
import app.ntrip.ui.ReceiverActionFunction
import app.ui7.ButtonVariant as ButtonStyle
import app.widgets.IconSource
import app.widgets.IconTint
import app.widgets.IconView
import app.ui7.DialogVariant as ScreenMode
import app.widgets.TextPadding
import app.ui7.LabelSpec as UiText
import app.widgets.Widgets
import com.dradenia.gis.t4gis.R
import java.io.File
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl as UiComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.runtime.internal.composableLambda

/** Shared body of several small lambdas; [arity] selects the block to run and [captures] holds its captured value. */
class DialogLambda(@JvmField val captures: Any?, @JvmField val arity: Int) : ComposableFunction3<Any?, Any?, Any?, Any?> {

    /**
     * Selects block 11, which shows the given text as horizontally padded body text.
     */
    constructor(text: UiText) : this(text, 11)

    /**
     * Selects block 6 and keeps only the lock as the capture.
     */
    constructor(lock: MutexLock, waiter: LockWaiter) : this(lock, 6)

    /**
     * For composable blocks p2 is the composer and p3 the change flags, and p1 is read only by
     * blocks 0 and 4. For block 20, p1 and p2 are selection offsets and p3 says whether they are
     * already in original text coordinates. Block 20 returns a Boolean, block 10 can return null,
     * and every other block returns Unit. Each cast throws ClassCastException if an argument has a
     * different type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val emptyModifier = EmptyModifier
        // Compared by identity with remembered values to detect a slot that has never been
        // written.
        val empty = Composer.Empty
        val unit = UnitValue
        return when (arity) {
            0 -> {
                val entry = captures as ResultInfo
                val onDismiss = p1 as ComposableFunction0
                val composer = p2 as UiComposerImpl
                var flags = p3 as Int
                // When neither bit of 6 is set, the flags are completed from the composer.
                // Example: flags 16 with an unchanged onDismiss becomes 18, and 18 and 0x13 is 18,
                // so the body is skipped while composer.skipping is true. A changed onDismiss
                // gives 20, and 20 and 0x13 is 16, so the message box is shown.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(onDismiss)) 4 else 2
                }
                // Shows the message box whenever the flags do not mark an unchanged argument or
                // the composer is not skipping. Both the title and the message are turned into
                // strings first, so a null title or message shows as the text null.
                if ((flags and 0x13) != 18 || !composer.skipping) {
                    // Only the flag bits under 0xe are passed on, so the caller's other bits do
                    // not reach the message box.
                    MessageBoxes.show(onDismiss, UiText(entry.title.toString(), 0), UiText(entry.message.toString(), 0),
                        null, null, null, null, composer, flags and 0xe, 248)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val fragment = captures as ManageLicenseFragment
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                // Skips only when flags and 0x11 equals 16 and the composer is skipping. Example:
                // flags 16 can skip, while flags 17 gives 17 and always renders.
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Called on every run that is not skipped, before the title, icon and close
                    // callback are built.
                    fragment.bindComposer(composer)
                    val title = UiText(R.string.las_license_expiration, arrayOf<UiText>(), 0L, 252)
                    val closeIcon = IconSource(R.drawable.ic_cross_2, null, 6)
                    val changed = composer.changed(fragment)
                    var onClose = composer.rememberedValue()
                    // The close callback is rebuilt only on first composition or when a different
                    // fragment arrives. A recomposition with the same fragment reuses the stored
                    // callback object, so the top bar sees the same callback instance each time.
                    if (changed || onClose === empty) {
                        // The callback targets the fragment's dismiss method.
                        val reference = ReceiverCallAction(0, fragment, ManageLicenseFragment::class.java, "dismiss", "dismiss()V", 0, 28)
                        composer.updateRememberedValue(reference)
                        onClose = reference
                    }
                    // Dialog-style top bar with a cross icon that runs the cached dismiss
                    // callback.
                    Widgets.topBar(ScreenMode.DIALOG, title, closeIcon, onClose as ComposableFunction0, null, 0L, 0L, null, composer, 64, 240)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val screen = captures as LicenseInfoScreen
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val label = UiText(R.string.close, arrayOf<UiText>(), 0L, 252)
                    val changed = composer.changed(screen)
                    var onClick = composer.rememberedValue()
                    // Same caching rule as the close callbacks: a new LicenseAction is created
                    // only when the screen changed or nothing is stored yet.
                    if (changed || onClick === empty) {
                        onClick = LicenseAction(screen, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    // Outlined button labelled with the close string that runs the cached action.
                    Widgets.button(ButtonStyle.OUTLINED, null, label, null, false, false, null, 0.0f, 0, null,
                        onClick as ComposableFunction0, composer, 518, 0, 1018)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            3 -> {
                val screen = captures as SearchScreen
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val icon = IconSource(R.drawable.ic_search, null, 6)
                    val changed = composer.changed(screen)
                    var onClick = composer.rememberedValue()
                    // A new SearchAction is made only for a new screen or an empty slot; otherwise
                    // the stored one is reused.
                    if (changed || onClick === empty) {
                        onClick = SearchAction(screen, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.iconButton(icon, null, false, null, onClick as ComposableFunction0, composer, 0, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                val header = captures as SectionHeader
                val scope = p1 as ItemScope
                val composer = p2 as UiComposerImpl
                var flags = p3 as Int
                // Here the scope argument decides the flags. changedInstance is used for it, and 4
                // or 2 is merged in exactly as in block 0, before the skip test on 0x13.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changedInstance(scope)) 4 else 2
                }
                if ((flags and 0x13) != 18 || !composer.skipping) {
                    // The header title is drawn with the animated modifier that the item scope
                    // derives from the empty modifier.
                    val modifier = ItemScope.animated(scope, emptyModifier)
                    Widgets.titleText(header.title, TextPadding.TOP_16, modifier, composer, 392, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            5 -> {
                val fragment = captures as ToleranceAveragingFragment
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    fragment.bindComposer(composer)
                    val title = UiText(R.string.tolerance_based_averaging, arrayOf<UiText>(), 0L, 252)
                    val closeIcon = IconSource(R.drawable.ic_cross_2, null, 6)
                    val changed = composer.changed(fragment)
                    var onClose = composer.rememberedValue()
                    if (changed || onClose === empty) {
                        // Same pattern as block 1, but the dismiss reference is built with
                        // MemberReference and the bar below is full screen.
                        val reference = MemberReference(0, fragment, ToleranceAveragingFragment::class.java, "dismiss", "dismiss()V", 0, 2)
                        composer.updateRememberedValue(reference)
                        onClose = reference
                    }
                    // Full-screen variant of the top bar with the cross icon bound to the cached
                    // dismiss callback.
                    Widgets.topBar(ScreenMode.FULLSCREEN, title, closeIcon, onClose as ComposableFunction0, null, 0L, 0L, null, composer, 64, 240)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            6 -> {
                val lock = captures as MutexLock
                // The recorded owner is cleared before unlock is called. Unlock itself is given
                // null.
                MutexLock.OWNER.set(lock, null)
                lock.unlock(null)
                unit
            }
            7 -> {
                val gate = captures as PermitGate
                // Releases one permit of the captured gate and returns Unit. No composer or flags
                // are read.
                gate.release()
                unit
            }
            8 -> {
                val content = captures as ComposableFunction3<Any?, Any?, Any?, Any?>
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Forwards to the captured content with the dialog mode as its first argument
                    // and fixed flags 6, ignoring p1.
                    content.invoke(ScreenMode.DIALOG, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            9 -> {
                val icon = captures as IconSource
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Draws the captured icon with an unspecified tint.
                    IconView.icon(icon, IconTint.UNSPECIFIED, null, null, null, composer, 48, 28)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            10 -> {
                val holder = captures as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Maps the item's alignment ordinal: 0 to Start, 1 to Center, 2 to End. For
                    // example, ordinal 2 pushes the delete icon to the right end of the full-width
                    // row.
                    val arrangement = when ((holder.element as AlignedItem).alignment().ordinal) {
                        0 -> Arrangement.Start
                        1 -> Arrangement.Center
                        2 -> Arrangement.End
                        else -> {
                            // Any other ordinal goes through WhenErrors.noBranch, and the block
                            // then returns null instead of Unit.
                            WhenErrors.noBranch()
                            return null
                        }
                    }
                    val alignment = Alignment.CenterVertically
                    // The row fills the width and takes its background from the palette surface
                    // colour, read through the composition local.
                    val modifier = emptyModifier.fillMaxWidth().background(
                        (composer.consume(ThemeLocals.PALETTE) as Palette).surface, RectangleShape)
                    val policy = components.composeWith(composer) { rowMeasurePolicy(arrangement, alignment) }
                    // The key hash, the current locals and the materialized modifier are all read
                    // before the node is started, and all are applied to it below.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emit the row node by hand and apply its properties
                    composer.startReusableNode()
                    // On first insertion a new UI node is created from the factory. On
                    // recomposition the existing node at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater call records one property for the node opened above, so these
                    // calls must come after createNode or useNode and before endNode.
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // Runs the key-hash step on the same node after the key hash has been set and
                    // before the modifier is set.
                    NodeUpdater.update(composer, NodeOps.APPLY_KEY_HASH)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Emitted between startReusableNode and endNode, so the 16 dp destructive
                    // delete icon becomes a child of the row.
                    IconView.icon(IconSource(R.drawable.ic_delete_outline, IconTints.DESTRUCTIVE, 4), null, null, null,
                        emptyModifier.size(16.dp), composer, 24576, 14)
                    // Closes the row node. Without this call the groups opened by
                    // startReusableNode would stay unbalanced.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            11 -> {
                val text = captures as UiText
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Adds 16 dp on the left and right only. The top spacing comes from
                    // TextPadding.TOP_8.
                    val modifier = emptyModifier.padding(horizontal = 16.dp)
                    Widgets.bodyText(text, TextPadding.TOP_8, modifier, composer, 3072, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            12 -> {
                val editor = captures as RecordEditor
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val icon = IconSource(R.drawable.ic_delete_outline, null, 6)
                    val changed = composer.changed(editor)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        // The stored HostAction is rebuilt only when the editor changes or the
                        // slot is empty.
                        onClick = HostAction(editor, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.iconButton(icon, null, false, null, onClick as ComposableFunction0, composer, 0, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            13 -> {
                val search = captures as PlaceSearch
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val icon = IconSource(R.drawable.ic_search, null, 6)
                    val changed = composer.changed(search)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        // Same caching rule: a new PlaceSearchAction is made only for a different
                        // search or an empty slot.
                        onClick = PlaceSearchAction(search, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.iconButton(icon, null, false, null, onClick as ComposableFunction0, composer, 0, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            14 -> {
                val screen = captures as CrashReportScreen
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    screen.bindComposer(composer)
                    // Dialog top bar with only a title: no icon and no close callback are passed,
                    // so nothing is remembered here.
                    Widgets.topBar(ScreenMode.DIALOG, UiText(R.string.crash_report_title, arrayOf<UiText>(), 0L, 252), null, null,
                        null, 0L, 0L, null, composer, 64, 252)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            15 -> {
                val dialogs = captures as ProjectDialogs
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Called before the title and callback are built, as in the fragment blocks.
                    dialogs.bindComposer(composer)
                    val title = UiText(R.string.new_project, arrayOf<UiText>(), 0L, 252)
                    val closeIcon = IconSource(R.drawable.ic_cross_2, null, 6)
                    val changed = composer.changed(dialogs)
                    var onClose = composer.rememberedValue()
                    if (changed || onClose === empty) {
                        // Close callback for the new-project screen, created only when the dialogs
                        // object changes or the slot is empty.
                        onClose = HostAction(dialogs, 23)
                        composer.updateRememberedValue(onClose)
                    }
                    Widgets.topBar(ScreenMode.FULLSCREEN, title, closeIcon, onClose as ComposableFunction0, null, 0L, 0L, null, composer, 64, 240)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            16 -> {
                val info = captures as InfoLine
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Wraps the info line's text in a label and draws it as a title with default
                    // padding and modifier.
                    Widgets.titleText(UiText(info.text, 0), null, null, composer, 8, 14)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            17 -> {
                val file = captures as File
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // The file's content is wrapped in a composable lambda that the composer
                    // tracks under a fixed key. That lambda is passed as a content slot of the
                    // list item, together with the leading slot layout.
                    ListItems.item(null, composableLambda(composer, 1953033754, true, FileContent(file, 2)), null,
                        FileRowSlots.LEADING, null, false, 0.0f, null, false, false, null, composer, 3120, 0, 2037)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            18 -> {
                val field = captures as DateField
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // While the field is in Picker mode the button shows an edit icon; in any
                    // other mode it shows a calendar icon.
                    val icon = IconSource(if (field.displayMode == androidx.compose.material3.DisplayMode.Picker) R.drawable.ic_edit else R.drawable.ic_calendar, null, 6)
                    // changedInstance compares the date state by instance, so a new toggle lambda
                    // is stored only for another state object or an empty slot.
                    val changed = composer.changedInstance(field)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        // Toggles between the two modes: Picker becomes Input, and any other mode
                        // becomes Picker. The icon above then switches on the next composition.
                        onClick = { field.displayMode = if (field.displayMode == androidx.compose.material3.DisplayMode.Picker) androidx.compose.material3.DisplayMode.Input else androidx.compose.material3.DisplayMode.Picker }
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.iconButton(icon, null, false, null, onClick as ComposableFunction0, composer, 0, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            19 -> {
                val fragment = captures as ToleranceExceededFragment
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    fragment.bindComposer(composer)
                    // Title-only dialog bar, like block 14, with no icon or close action.
                    Widgets.topBar(ScreenMode.DIALOG, UiText(R.string.tolerance_exceeded, arrayOf<UiText>(), 0L, 252), null, null,
                        null, 0L, 0L, null, composer, 64, 252)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            20 -> {
                val node = captures as TextFieldNode
                // Offsets that are not original are mapped back through offsetMapping one at a
                // time, so both ends are in the coordinates of the stored text.
                var start = p1 as Int
                var end = p2 as Int
                val isOriginal = p3 as Boolean
                if (!isOriginal) {
                    start = node.offsetMapping.toOriginal(start)
                }
                if (!isOriginal) {
                    end = node.offsetMapping.toOriginal(end)
                }
                var handled = false
                // A non-editable node changes nothing and returns false, as does a request equal
                // to the current selection.
                if (node.editable) {
                    val selection = node.value.selection
                    // The selection is packed as start in the high and end in the low 32 bits
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        val min = Math.min(start, end)
                        val noHandle = SelectionHandleState.None
                        // Both ends must lie in 0 to the text length, with either order allowed.
                        // Example: with text length 4, start 3 and end 6 gives max 6, which is
                        // over 4, so the request is rejected.
                        if (min >= 0 && Math.max(start, end) <= node.value.annotatedText.text.length) {
                            // A non-empty selection given in transformed coordinates enters
                            // selection mode. An original-coordinate or collapsed selection
                            // instead hides the floating toolbar and the handles.
                            if (!isOriginal && start != end) {
                                node.selectionManager.enterSelectionMode(true)
                            } else {
                                val manager = node.selectionManager
                                manager.setFloatingToolbarShown(false)
                                manager.setHandleState(noHandle)
                            }
                            // The selection is reported through onValueChange with the current
                            // annotated text and the new range, not written into node.value
                            // directly. Only then does the block report true.
                            node.textState.onValueChange.invoke(TextFieldValue(node.value.annotatedText, TextRange(start, end), null))
                            handled = true
                        } else {
                            // An out-of-range request hides the toolbar and handles, leaves the
                            // selection untouched and returns false.
                            val manager = node.selectionManager
                            manager.setFloatingToolbarShown(false)
                            manager.setHandleState(noHandle)
                        }
                    }
                }
                handled
            }
            else -> {
                // Any arity outside 0 to 20 reaches this block, and the cast throws
                // ClassCastException unless the capture is an NtrFeatureFragment.
                val fragment = captures as NtrFeatureFragment
                val composer = p2 as UiComposerImpl
                val flags = p3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    fragment.bindComposer(composer)
                    val title = UiText(R.string.ntr_feature_name, arrayOf<UiText>(), 0L, 252)
                    val closeIcon = IconSource(R.drawable.ic_cross_2, null, 6)
                    val changed = composer.changed(fragment)
                    var onClose = composer.rememberedValue()
                    if (changed || onClose === empty) {
                        // Close callback bound to the fragment's dismiss method, rebuilt only for
                        // a different fragment or an empty slot.
                        onClose = ReceiverActionFunction(0, fragment, NtrFeatureFragment::class.java, "dismiss", "dismiss()V", 0, 3)
                        composer.updateRememberedValue(onClose)
                    }
                    Widgets.topBar(ScreenMode.FULLSCREEN, title, closeIcon, onClose as ComposableFunction0, null, 0L, 0L, null, composer, 64, 240)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}

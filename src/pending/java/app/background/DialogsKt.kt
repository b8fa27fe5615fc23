/*
 * Hosts the app's dialogs in Compose and picks a container for each. DialogContainer switches on
 * the DialogConfig subtype: inline content, a modal bottom sheet, a side panel, a fullscreen
 * window or a plain window dialog, and every container passes its content a dismiss callback.
 * DialogBasic and its variants (delete, info, question, remove) put a standard title, message and
 * button layout inside the plain window dialog. DialogButtons wraps each action so that it also
 * dismisses the dialog. DialogWindowSetup sets a dialog window's animation, dimming and system
 * bars, and keeps the latest insets in Compose state so the bars are applied again when the insets
 * change.
 */
@file:JvmName("DialogsKt")

package app.background

import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import dialogconfigs.BasicDialogConfig
import dialogconfigs.BottomSheetDialogConfig
import dialogconfigs.FullscreenDialogConfig
import dialogconfigs.InlineDialogConfig
import dialogconfigs.SideDialogConfig
import dialogs.DialogConfig
import display.prepareDialogWindow
import insets.InsetsMode
import insets.insetsMode
import insets.insetsPadding
import kotlinx.coroutines.launch
import theme.LocalAppColors
import theme.LocalAppShapes
import widgets.DialogButtonsRow
import widgets.DialogScaffold
import widgets.DialogTextContent
import widgets.DialogTitle
import app.ui7.ResourceImage as IconSpec
import app.ui7.LabelSpec
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.widthIn

/** Horizontal padding applied around the bottom sheet dialog. */
val LocalDialogHorizontalPadding = staticCompositionLocalOf<Dp> { 0.dp }

/** Dialog shown as a modal bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogBottomSheet(
    onDismiss: () -> Unit,
    config: BottomSheetDialogConfig,
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    // This scope belongs to the composition, so a hide animation started by the dismiss callback
    // is cancelled if the sheet leaves the composition.
    val scope = rememberCoroutineScope()
    // The confirm lambda turns down a change to Hidden only when dismissOnBackPress is false and
    // allows every other target value. For example, with dismissOnBackPress false, a request for
    // Hidden returns false.
    val sheetState = rememberModalBottomSheetState(
        config.skipPartiallyExpanded,
        { it != SheetValue.Hidden || config.dismissOnBackPress },
    )
    // Gestures are off, there is no drag handle and the scrim is transparent, so the sheet cannot
    // be dragged shut. Its horizontal inset comes from LocalDialogHorizontalPadding, which is 0.dp
    // unless a caller provides another value.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .insetsMode(InsetsMode.MODAL)
            .insetsPadding(16)
            .padding(horizontal = LocalDialogHorizontalPadding.current),
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        sheetGesturesEnabled = false,
        shape = LocalAppShapes.current.sheet,
        containerColor = LocalAppColors.current.dialogBackground,
        scrimColor = Color.Transparent,
        dragHandle = null,
        properties = ModalBottomSheetProperties(config.securePolicy, config.dismissOnBackPress),
    ) {
        // hide the sheet with its animation first, then report the dismiss
        content {
            // invokeOnCompletion runs both when hide() finishes and when it is cancelled. The
            // isVisible check makes sure onDismiss fires only if the sheet really ended up hidden,
            // so a cancelled animation that leaves the sheet showing reports nothing.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                if (!sheetState.isVisible) {
                    onDismiss()
                }
            }
        }
    }
}

/** Shows the dialog content in the container that matches the given configuration. */
@Composable
fun DialogContainer(
    onDismiss: () -> Unit,
    config: DialogConfig,
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    // Inline configs get no window of their own, and their content is composed in place with the
    // caller's onDismiss.
    when (config) {
        is InlineDialogConfig -> content(onDismiss)
        is BottomSheetDialogConfig -> DialogBottomSheet(onDismiss, config, content)
        is SideDialogConfig -> DialogSide(onDismiss, config, content)
        is FullscreenDialogConfig -> DialogFullscreen(onDismiss, config, content)
        is BasicDialogConfig -> DialogBasicContainer(onDismiss, config, content)
    }
}

/** Plain window dialog. */
@Composable
fun DialogBasicContainer(
    onDismiss: () -> Unit,
    config: BasicDialogConfig,
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    // A tap outside never dismisses this dialog. Only back press can, and only if the config
    // allows it. With the default platform width off and decorFitsSystemWindows false, the content
    // sizes itself and draws behind the system bars.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = config.dismissOnBackPress,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        content(onDismiss)
    }
}

/** Basic dialog with optional icon, title, message, extra content and a row of buttons. */
@Composable
fun DialogBasic(
    onDismiss: () -> Unit,
    icon: IconSpec? = null,
    title: LabelSpec?,
    message: LabelSpec? = null,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null,
    buttons: @Composable () -> Unit,
    cancelable: Boolean = true,
    containerColor: Color = LocalAppColors.current.dialogBackground,
    contentColor: Color = contentColorFor(containerColor),
    modifier: Modifier = Modifier,
) {
    // The same cancelable flag fills both boolean positions after the first argument, so
    // cancelable = false turns both of them off.
    DialogBasicContainer(
        onDismiss,
        BasicDialogConfig(4, cancelable, cancelable, false),
    ) {
        // Text and icons inside take contentColor by default, and contentColor itself defaults to
        // contentColorFor(containerColor).
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            DialogBasicInner(icon, title, message, extraContent, buttons, modifier)
        }
    }
}

/** Confirmation dialog for deleting an item. */
@Composable
fun DialogDelete(
    onDismiss: () -> Unit,
    title: LabelSpec?,
    message: LabelSpec?,
    onConfirm: () -> Unit,
    dismissible: Boolean = true,
    onCancel: () -> Unit = {},
) {
    val type = DialogType.DELETE
    // Whether the dialog can be cancelled comes from DialogType.DELETE, not from a parameter. The
    // button labels fall back to the defaults of the DELETE type.
    DialogBasic(
        onDismiss,
        type.icon,
        title,
        message,
        null,
        { DialogButtons(onDismiss, DialogType.DELETE, onPositive = onConfirm, onNegative = onCancel) },
        type.cancelable,
    )
}

/** Informational dialog. */
@Composable
fun DialogInfo(
    onDismiss: () -> Unit,
    title: LabelSpec? = null,
    message: LabelSpec?,
    positiveText: LabelSpec? = DialogType.INFO.positiveButton,
    onPositive: () -> Unit = {},
    negativeText: LabelSpec? = DialogType.INFO.negativeButton,
    onNegative: (() -> Unit)? = null,
) {
    // onNegative defaults to null, so DialogButtons gives the row no negative click handler.
    val type = DialogType.INFO
    DialogBasic(
        onDismiss,
        type.icon,
        title,
        message,
        null,
        {
            DialogButtons(
                onDismiss,
                DialogType.INFO,
                positiveText,
                onPositive,
                negativeText = negativeText,
                onNegative = onNegative,
            )
        },
        type.cancelable,
    )
}

/** Inner layout of the basic dialog: title with icon, scrollable text content and buttons. */
@Composable
fun DialogBasicInner(
    icon: IconSpec?,
    title: LabelSpec?,
    message: LabelSpec?,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null,
    buttons: @Composable () -> Unit,
    modifier: Modifier,
) {
    // With no title there is no title slot at all, and DialogScaffold gets null.
    val titleContent: (@Composable () -> Unit)? = if (title == null) {
        null
    } else {
        { DialogTitle(title, icon) }
    }
    if (titleContent == null && icon != null) {
        // the icon is part of the title row, without a title it cannot be shown
        val category = LogCategory.DEFAULT
        // The warning is logged only when the category's minimum priority value is at most 5. If
        // no logger has been set, LoggerDefault is used.
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(
                Logger.tag(category, null),
                "DialogBasicInner(), attempt to display dialog with title icon without title",
                null,
            )
        }
    }
    // The scroll state is remembered, so the scroll position of the message survives
    // recomposition.
    DialogScaffold(
        titleContent,
        { buttons() },
        scrollState = rememberScrollState(),
        modifier = modifier,
        content = { DialogTextContent(message, extraContent, title) },
    )
}

/** Dialog asking the user a question. */
@Composable
fun DialogQuestion(
    onDismiss: () -> Unit,
    title: LabelSpec? = null,
    message: LabelSpec,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null,
    positiveText: LabelSpec? = DialogType.QUESTION.positiveButton,
    onPositive: () -> Unit,
    negativeText: LabelSpec? = DialogType.QUESTION.negativeButton,
    onNegative: (() -> Unit)? = {},
) {
    // Here onNegative defaults to an empty lambda, not null, so the negative button still gets a
    // handler that only dismisses. DialogInfo differs, because its default is null.
    val type = DialogType.QUESTION
    DialogBasic(
        onDismiss,
        type.icon,
        title,
        message,
        extraContent,
        {
            DialogButtons(
                onDismiss,
                DialogType.QUESTION,
                positiveText,
                onPositive,
                negativeText = negativeText,
                onNegative = onNegative,
            )
        },
        type.cancelable,
    )
}

/** Confirmation dialog for removing an item. */
@Composable
fun DialogRemove(
    onDismiss: () -> Unit,
    title: LabelSpec?,
    onConfirm: () -> Unit,
    dismissible: Boolean = true,
    onCancel: () -> Unit = {},
) {
    // No message is passed, so only the title, the icon and the buttons are laid out. If the title
    // is null as well, the icon triggers the warning in DialogBasicInner.
    val type = DialogType.REMOVE
    DialogBasic(
        onDismiss,
        type.icon,
        title,
        null,
        null,
        { DialogButtons(onDismiss, DialogType.REMOVE, onPositive = onConfirm, onNegative = onCancel) },
        type.cancelable,
    )
}

/** Dialog attached to a side of the screen. */
@Composable
fun DialogSide(
    onDismiss: () -> Unit,
    config: SideDialogConfig,
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val layoutDirection = LocalLayoutDirection.current
    // for this alignment the panel is mirrored by switching the layout direction
    val dialogDirection = if (config.alignment == Alignment.End) {
        if (layoutDirection == LayoutDirection.Ltr) LayoutDirection.Rtl else LayoutDirection.Ltr
    } else {
        layoutDirection
    }
    CompositionLocalProvider(LocalLayoutDirection provides dialogDirection) {
        // the content itself keeps the original direction
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            // Because of the inner provider, the content reads the caller's original layout
            // direction.
            content(onDismiss)
        }
    }
}

/** Dialog covering the whole screen. */
@Composable
fun DialogFullscreen(
    onDismiss: () -> Unit,
    config: FullscreenDialogConfig,
    content: @Composable (onDismiss: () -> Unit) -> Unit,
) {
    // The window properties are the same as in DialogBasicContainer. Fullscreen configs differ in
    // the window animation that DialogWindowSetup picks for them.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = config.dismissOnBackPress,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        content(onDismiss)
    }
}

/** Sets up animations, dimming and system bars of the dialog window. */
@Composable
fun DialogWindowSetup(window: Window, config: DialogConfig) {
    // prepareDialogWindow runs first, so the animation, dim and bar settings below are applied on
    // top of its setup.
    prepareDialogWindow(window)
    // Only BasicDialogConfig gets the platform dialog animation, and every other config type gets
    // the app's fullscreen animation.
    window.setWindowAnimations(
        if (config is BasicDialogConfig) android.R.style.Animation_Dialog
        else R.style.Animation_Dialog_FullScreen
    )
    if (config.dimBehind) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // With dimming on, the content behind the window is darkened by 0.6 on a scale where 0
        // means no dim and 1 means fully dark.
        window.setDimAmount(0.6f)
    } else {
        // The flag is cleared explicitly, so a window that dimmed before stops dimming when the
        // config changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    // The state starts as CONSUMED, so the bars are first applied with consumed insets until the
    // listener reports the real ones.
    val insetsState = remember { mutableStateOf(WindowInsetsCompat.CONSUMED) }
    val systemBars = config.systemBars()
    val insets = insetsState.value
    // The effect runs again whenever the insets or the systemBars value change, and applies the
    // bars again each time.
    LaunchedEffect(insets, systemBars) {
        systemBars.applyTo(window, insets)
    }
    // keep the current window insets in the state
    LaunchedEffect(Unit) {
        // The listener is registered once. Each dispatch stores the insets, which causes a
        // recomposition and restarts the effect above. The listener then returns the view's
        // default insets handling, so that handling still runs.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
            insetsState.value = windowInsets
            ViewCompat.onApplyWindowInsets(view, windowInsets)
        }
    }
}

/** Buttons of a dialog of the given type. */
@Composable
fun DialogButtons(
    onDismiss: () -> Unit,
    type: DialogType,
    positiveText: LabelSpec? = type.positiveButton,
    onPositive: () -> Unit,
    positiveEnabled: Boolean = true,
    negativeText: LabelSpec? = type.negativeButton,
    onNegative: (() -> Unit)?,
) {
    // each button runs its action and closes the dialog afterwards
    val onPositiveClick: () -> Unit = {
        onPositive()
        onDismiss()
    }
    // A null onNegative gives a null handler, which is passed to DialogButtonsRow unchanged.
    val onNegativeClick: (() -> Unit)? = if (onNegative == null) {
        null
    } else {
        {
            onNegative()
            onDismiss()
        }
    }
    // The button row's width is held between 0 and 280 dp.
    DialogButtonsRow(
        type,
        positiveText,
        onPositiveClick,
        positiveEnabled,
        null,
        negativeText,
        onNegativeClick,
        false,
        false,
        null,
        Modifier.widthIn(Dp(0f), Dp(280f)),
    )
}

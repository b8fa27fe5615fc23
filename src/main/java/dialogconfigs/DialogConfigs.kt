package dialogconfigs

import androidx.compose.ui.Alignment
import androidx.compose.ui.window.SecureFlagPolicy
import dialogs.DialogConfig

/** Content drawn in place, with no window of its own. */
class InlineDialogConfig : DialogConfig(false)

/** Plain window dialog. */
class BasicDialogConfig(
    @JvmField val dismissOnBackPress: Boolean = true,
    @JvmField val dismissOnClickOutside: Boolean = true,
    dimBehind: Boolean = true,
) : DialogConfig(dimBehind) {

    /**
     * The form with a mask of defaulted arguments: bit 0 takes the default of
     * [dismissOnBackPress], bit 1 of [dismissOnClickOutside] and bit 2 of dimBehind.
     */
    constructor(defaults: Int, dismissOnBackPress: Boolean, dismissOnClickOutside: Boolean, dimBehind: Boolean) : this(
        dismissOnBackPress || (defaults and 1) != 0,
        dismissOnClickOutside || (defaults and 2) != 0,
        dimBehind || (defaults and 4) != 0,
    )
}

/** Dialog shown as a modal bottom sheet. */
class BottomSheetDialogConfig(
    @JvmField val skipPartiallyExpanded: Boolean = true,
    @JvmField val dismissOnBackPress: Boolean = true,
    @JvmField val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    dimBehind: Boolean = true,
) : DialogConfig(dimBehind)

/** Dialog attached to the side of the screen given by [alignment]. */
class SideDialogConfig(
    @JvmField val alignment: Alignment.Horizontal = Alignment.End,
    dimBehind: Boolean = true,
) : DialogConfig(dimBehind)

/** Dialog covering the whole screen. */
class FullscreenDialogConfig(
    @JvmField val dismissOnBackPress: Boolean = true,
) : DialogConfig(false)

package drawer

import app.ui7.DialogVariant
import androidx.compose.ui.Alignment

/**
 * Dimmed fullscreen dialog whose session content is empty.
 */
data class DrawerConfig(
    override val dismissOnBackPress: Boolean = true,
    override val dismissOnClickOutside: Boolean = true,
    val alignment: Alignment = Alignment.CenterEnd,
) : BaseDrawer(
    session = {},
    variant = DialogVariant.FULLSCREEN,
    dim = true,
) {

    // Gives its own output in place of the data class default.
    override fun toString(): String {
        return "Drawer(dismissOnBackPress=$dismissOnBackPress, dismissOnClickOutside=$dismissOnClickOutside, alignment=$alignment)"
    }

    companion object {

        /** The drawer with every default: dismissed by back press and by a click outside. */
        @JvmField
        val DEFAULT = DrawerConfig()
    }
}

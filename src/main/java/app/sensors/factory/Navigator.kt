package app.sensors.factory

/**
 * Opens the pickers that settings screens lead to. Injected into the screens; the host activity
 * supplies the implementation.
 */
interface Navigator {

    /** Opens the color picker on [color] and hands the chosen color to [onColorPicked]. */
    fun pickColor(color: Int, onColorPicked: (Int) -> Unit)
}

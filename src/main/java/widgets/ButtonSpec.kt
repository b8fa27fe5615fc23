package widgets

/**
 * Size of a button in a bar of buttons.
 *
 * @property width fixed width in px, used when [weight] is 0
 * @property weight share of the free width of the bar; above 0 it wins over [width]
 * @property padding padding of the content in px on all sides; below 0 the bar's padding is used
 */
class ButtonSpec(val width: Int, val weight: Float, val padding: Int)

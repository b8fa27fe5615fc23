package common

/**
 * EventBus events about the map screen's panels, which the panel components subscribe to.
 */
object PanelEvents {

    /** The content of a panel changed, so layouts that depend on it are redone. */
    class ContentChanged

    /** A panel was shown or hidden. */
    class VisibilityChanged

    /** The bottom panel now takes [margin] pixels at the bottom of the screen. */
    class BottomMarginChanged(private val margin: Int) {

        fun getMargin(): Int = margin

        override fun toString(): String = "BottomMarginChanged(margin=$margin)"
    }
}

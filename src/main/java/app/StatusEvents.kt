package app

/**
 * EventBus events of the status shown in the top panel, which MacPanelTopExtra subscribes to.
 */
object StatusEvents {

    /** The status changed, so the status panel is set up again. */
    class Changed
}

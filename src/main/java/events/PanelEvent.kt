package events

/**
 * Posted on the event bus when a panel of the main screen changes its [status].
 */
class PanelEvent(val status: PanelStatus)

/** Status of a panel of the main screen. */
enum class PanelStatus {
    OPENED,
    CLOSED,
}

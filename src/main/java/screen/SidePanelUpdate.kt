package screen

/** State of the side panel that a screen asks for: [isEnabled] false locks the panel closed. */
data class SidePanelUpdate(
    val isEnabled: Boolean = true,
)

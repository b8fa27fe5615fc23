package app.ui

/**
 * How the system bars (status and navigation bar) are shown.
 */
enum class SystemBarsMode {
    /** Both bars are shown. */
    VISIBLE,
    /** Only the status bar is hidden. */
    HIDE_STATUS_BAR,
    /** Both bars are hidden. */
    HIDDEN
}

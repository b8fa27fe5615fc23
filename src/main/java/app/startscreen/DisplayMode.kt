package app.startscreen

/**
 * How a start page is displayed: with the system bars or over the whole screen.
 */
enum class DisplayMode {
    STANDARD,
    FULLSCREEN
}

package app.ui4

/**
 * Navigation mode of the system, in the order of the values of the framework's
 * `config_navBarInteractionMode`.
 */
enum class NavigationMode {

    /** Back, home and recents buttons. */
    THREE_BUTTONS,

    /** Back and pill-shaped home buttons. */
    TWO_BUTTONS,

    /** Gesture navigation. */
    GESTURES
}

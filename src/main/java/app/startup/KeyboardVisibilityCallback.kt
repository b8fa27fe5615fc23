package app.startup

/**
 * Receives changes of the soft keyboard visibility.
 */
interface KeyboardVisibilityCallback {

    /**
     * Keyboard was shown or hidden.
     * @param visible `true` if the keyboard is now shown
     */
    fun onVisibilityChanged(visible: Boolean) {}
}

package o

import app.startup.KeyboardVisibilityCallback

/** Follows the soft keyboard of an activity: whether it is shown now, and each change of it. */
interface KeyboardStateListener : KeyboardVisibilityCallback {

    val isKeyboardVisible: Boolean
}

package o

import androidx.annotation.StringRes

/**
 * A text that a screen shows once it is resolved against the resources: error messages of the
 * enumeration editor, tab labels and button captions of the style rule dialog.
 */
sealed class UiText {

    /** The string resource [resId]. */
    class Resource(@StringRes val resId: Int) : UiText()
}

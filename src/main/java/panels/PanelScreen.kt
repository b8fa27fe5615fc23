package panels

import android.view.View

/**
 * A screen shown in a panel; [panel] is the view that draws it and is redrawn when the screen
 * changes.
 */
class PanelScreen(@JvmField var panel: View?) {

    companion object {

        /**
         * Throws IllegalStateException when the screen has no panel view (yet).
         */
        @JvmStatic
        fun requirePanel(panel: View?) {
            checkNotNull(panel) { "PanelScreen has no panel view" }
        }
    }
}

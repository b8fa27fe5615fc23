/*
 * Marks one debug page as opened, rendered in the detail pane.
 */
package app.ui9

import app.debugtools.DebugToolsActivity

data class Section(
    val page: DebugToolsActivity,
) : SectionState

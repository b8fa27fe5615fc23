package headers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui7.LabelSpec
import app.ui7.SectionHeader

/**
 * A section header entry of a list, titled [text]. [defaults] is the compiled form's
 * default-arguments mask.
 */
data class HeaderItemBuilder(val text: LabelSpec, val defaults: Int = 0) {

    /** Draws the header. */
    @Composable
    fun Content(modifier: Modifier = Modifier) {
        SectionHeader(text, modifier)
    }
}

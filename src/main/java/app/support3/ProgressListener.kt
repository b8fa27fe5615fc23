package app.support3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.SettingsEntry

/**
 * Listener of a stream copy ([app.limits.StreamCopier]).
 */
abstract class AppUtils {

    /**
     * Called after every written chunk.
     *
     * @param mode number of bytes in this chunk
     * @param value bytes copied so far
     */
    abstract fun updateTimestamp(mode: Int, value: Long)

    /**
     * Checked after every chunk; `true` stops the copy.
     */
    open fun canRetry(): Boolean { return false }

    /**
     * Called once the copy ends.
     *
     * @param visible `true` if the copy was stopped by [canRetry] before the end of the input
     */
    open fun onVisibilityChanged(visible: Boolean) {}

    companion object {

        /**
         * First step of the settings path (the breadcrumb row over the settings panes): the list of
         * all settings, as [SectionCrumb] draws a step with no section.
         */
        @JvmStatic
        @Composable
        fun RootCrumb(selected: Boolean, onClick: (SettingsEntry?) -> Unit) {
            SectionCrumb(null, LabelSpec(R.string.settings), selected, null, onClick)
        }

        /**
         * One step of the settings path: a text button with the [label] of [section] (null for the
         * root step, the list of all settings); a [selected] step is the shown page and can't be
         * tapped. A tap on another step calls [onClick] with its [section].
         */
        @JvmStatic
        @Composable
        fun SectionCrumb(
            section: SettingsEntry?,
            label: LabelSpec,
            selected: Boolean,
            modifier: Modifier?,
            onClick: (SettingsEntry?) -> Unit,
        ) {
            TextButton(
                onClick = { onClick(section) },
                modifier = modifier ?: Modifier,
                enabled = !selected,
                contentPadding = PaddingValues(horizontal = 8.dp),
            ) {
                ComposablesKt.configurableSurface(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

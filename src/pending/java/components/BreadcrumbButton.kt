package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.support3.AppUtils
import app.ui7.LabelSpec
import com.dradenia.locus.settings.SettingsSection

/**
 * One step of a settings path, as [AppUtils.SectionCrumb] draws it: a text button with the [label]
 * of [section] (none for the root step, the list of all settings); a [selected] step is the shown
 * page and can't be tapped. A tap on another step calls [onClick].
 */
@Composable
fun BreadcrumbButton(
    section: SettingsSection?,
    label: LabelSpec,
    selected: Boolean,
    modifier: Modifier?,
    onClick: () -> Unit,
) {
    AppUtils.SectionCrumb(section, label, selected, modifier) { onClick() }
}

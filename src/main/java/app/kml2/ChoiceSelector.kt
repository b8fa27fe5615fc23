package app.kml2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui7.DropdownSelector
import app.ui7.LabelSpec
import app.ui7.TextBody

/**
 * Form row with a [title] above a selector of [prefValues]: it shows [originalValue] (its text by
 * [label]) and hands the value picked to [onValueChange].
 */
@Composable
fun <T> ChoiceSelector(
    prefValues: List<T>,
    originalValue: T,
    onValueChange: (T) -> Unit,
    label: (T) -> String = { it.toString() },
    title: LabelSpec,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        TextBody(title)
        DropdownSelector(prefValues, originalValue, onValueChange, label)
    }
}

/*
 * Shared Compose building blocks for screens: text lines, group titles, buttons, a top bar,
 * selectable rows, a filtered text field and an on/off card. Texts arrive as LabelSpec, and its
 * value and inlineContent are passed to Text together. CheckboxItem builds on SelectableItem and
 * wraps its texts in Data. Rows, titles and buttons repeat 16 dp horizontal and 8 dp vertical
 * padding, so they line up.
 */
package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import com.dradenia.gis.t4gis.R
import androidx.compose.ui.unit.dp
import app.ui7.DividerStyle
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import app.ui7.TextKeyboardOptions

/** Plain text line of [text]. */
@Composable
fun Data(text: LabelSpec, modifier: Modifier = Modifier) {
    // inlineContent goes with value so that any inline content placeholders in the annotated
    // string are filled with their composables.
    Text(text.value, modifier = modifier, inlineContent = text.inlineContent)
}

/** Title of a group of actions, with the spacing that [divider] asks for above it. */
@Composable
fun ActionGroupTitle(title: LabelSpec, divider: DividerStyle? = null, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        // TOP_16 leaves a 16 dp gap with no line, null adds nothing, and every other DividerStyle
        // draws a divider line; with divider = null the title sits at the very top of the column.
        when (divider) {
            DividerStyle.TOP_16 -> Spacer(Modifier.height(16.dp))
            null -> Unit
            else -> HorizontalDivider()
        }
        // The primary colour and titleSmall style set the group title apart from the rows under
        // it.
        Text(
            title.value,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            inlineContent = title.inlineContent,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/** Icon button showing [image]. */
@Composable
fun ActionIcon(image: ResourceImage, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // With a null contentDescription the icon has no label for accessibility services;
        // image.resId must name a drawable that painterResource can load.
        Icon(painterResource(image.resId), contentDescription = null)
    }
}

/**
 * Main button [title] running [onClick]; with [secondaryTitle], an outlined button running
 * [secondaryAction] stands before it. [enabled] applies to the secondary button when there is one,
 * otherwise to the main one.
 */
@Composable
fun Action(
    title: LabelSpec,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryTitle: LabelSpec? = null,
    secondaryAction: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a secondary title both buttons have weight 1f and split the row evenly; without
        // one, the main button alone fills it.
        if (secondaryTitle != null) {
            // secondaryAction may be null even when a title is given; a tap then does nothing.
            OutlinedButton(onClick = { secondaryAction?.invoke() }, modifier = Modifier.weight(1f), enabled = enabled) {
                Text(secondaryTitle.value, inlineContent = secondaryTitle.inlineContent)
            }
            // 4 dp of padding on each side gives an 8 dp gap between the two buttons.
            Spacer(Modifier.padding(4.dp))
        }
        // Example: enabled = false with a secondaryTitle greys out only the outlined button, and
        // this one stays enabled.
        Button(onClick = onClick, modifier = Modifier.weight(1f), enabled = secondaryTitle != null || enabled) {
            Text(title.value, inlineContent = title.inlineContent)
        }
    }
}

/** Screen top bar with [title], a back button calling [onBack] and optional [actions]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenToolbar(title: LabelSpec, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = { Text(title.value, inlineContent = title.inlineContent) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The auto-mirrored arrow flips in right-to-left layouts, so it points toward the
                // start edge.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
    )
}

/** Row with a checkbox, its [title] and an optional [description] below. */
@Composable
fun CheckboxItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: LabelSpec,
    description: LabelSpec? = null,
    modifier: Modifier = Modifier,
) {
    // A present description is wrapped in a Data slot; otherwise null is passed, and
    // SelectableItem then adds no subtitle.
    SelectableItem(checked, onCheckedChange, modifier, { Data(title) }, description?.let { { Data(it) } })
}

/** Row with a checkbox and the [title] and optional [subtitle] slots; a click on the row toggles it. */
@Composable
fun SelectableItem(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
) {
    // clickable comes before padding, so the padded area also reacts, and a tap anywhere on the
    // row hands onSelectedChange the opposite of selected.
    Row(
        modifier = modifier.fillMaxWidth().clickable { onSelectedChange(!selected) }.padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox reports its new state itself; the row's click and a click on the box both
        // pass the inverse of the current value.
        Checkbox(checked = selected, onCheckedChange = onSelectedChange)
        // weight(1f) gives the text column all the width left after the checkbox.
        Column(modifier = Modifier.weight(1f)) {
            title()
            subtitle?.invoke()
        }
    }
}

/** Text field editing [value]; text that [keyboardType] does not accept is not passed on. */
@Composable
fun DataInputBox(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: TextKeyboardOptions = TextKeyboardOptions(),
    enabled: Boolean = true,
) {
    // Edits that accepts rejects never reach onValueChange, so value stays the same and the field
    // keeps showing the last accepted text. keyboardActions reads the value of the current
    // composition.
    TextField(
        value = value,
        onValueChange = { if (keyboardType.accepts(it)) onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        keyboardOptions = keyboardType.toKeyboardOptions(),
        keyboardActions = keyboardType.toKeyboardActions { value },
    )
}

/** Card with an on/off switch. */
@Composable
fun ActiveCard(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The label follows checked and shows R.string.enabled or R.string.disabled.
    Card(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(if (checked) R.string.enabled else R.string.disabled),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // The switch does not change checked by itself; the caller must update it in
            // onCheckedChange, or the switch springs back.
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        }
    }
}

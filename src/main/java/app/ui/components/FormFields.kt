package app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui7.ComposablesKt
import app.ui7.DropdownMenuItemParams
import app.ui7.LabelSpec

/** Keyboard that a form text field offers. */
sealed class FormInputType(val keyboardOptions: KeyboardOptions)

/** Any text. */
class TextInput : FormInputType(KeyboardOptions(keyboardType = KeyboardType.Text))

/** Whole numbers. */
class IntegerInput : FormInputType(KeyboardOptions(keyboardType = KeyboardType.Number))

/** Numbers with a decimal part. */
class DecimalInput : FormInputType(KeyboardOptions(keyboardType = KeyboardType.Decimal))

/**
 * One-line text field of a form, titled [label]. [error], when set, is shown under the field and
 * marks it as wrong. With [onClick] the field is picked rather than typed: it is read-only and a
 * tap on it runs [onClick] (while [enabled]).
 */
@Composable
fun FormTextField(
    label: LabelSpec,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: LabelSpec? = null,
    inputType: FormInputType = TextInput(),
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    val interactions = rememberPickInteractions(onClick, enabled)
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = onClick != null,
        label = { Text(label.value) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = error?.let { message -> { Text(message.value) } },
        isError = error != null,
        keyboardOptions = inputType.keyboardOptions,
        singleLine = true,
        interactionSource = interactions,
    )
}

/**
 * Field titled [label] that shows [selected] (as [optionText] names it) and lets the user pick
 * another of [options] from a menu; the pick goes to [onSelected].
 */
@Composable
fun <T> FormDropdown(
    options: List<T>,
    selected: T,
    onSelected: (T) -> Unit,
    optionText: (T) -> String,
    label: LabelSpec,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
) {
    GroupedDropdown(
        groups = listOf(OptionGroup(null, options)),
        selected = selected,
        onSelected = onSelected,
        optionText = optionText,
        label = label,
        modifier = modifier,
        leadingIcon = leadingIcon,
        enabled = enabled,
    )
}

/** Options listed together in a [GroupedDropdown], under [title] when it is set. */
data class OptionGroup<T>(val title: LabelSpec?, val options: List<T>)

/**
 * Like [FormDropdown], with the options of the menu listed by [groups]: each group after its
 * title, groups parted by a line. With [optionParams], each option is drawn as its
 * [DropdownMenuItemParams] give it (styled text, leading content, enabled); else as [optionText].
 */
@Composable
fun <T> GroupedDropdown(
    groups: List<OptionGroup<T>>,
    selected: T?,
    onSelected: (T) -> Unit,
    optionText: (T) -> String,
    label: LabelSpec,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    error: LabelSpec? = null,
    optionParams: ((T) -> DropdownMenuItemParams)? = null,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        FormTextField(
            label = label,
            value = selected?.let(optionText) ?: "",
            onValueChange = {},
            leadingIcon = leadingIcon,
            trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
            error = error,
            enabled = enabled,
            onClick = { expanded = true },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            groups.forEachIndexed { index, group ->
                if (index > 0) HorizontalDivider()
                group.title?.let { title ->
                    DropdownMenuItem(
                        text = { Text(title.value, style = MaterialTheme.typography.labelMedium) },
                        onClick = {},
                        enabled = false,
                    )
                }
                group.options.forEach { option ->
                    val params = optionParams?.invoke(option)
                    @Suppress("UNCHECKED_CAST")
                    DropdownMenuItem(
                        text = {
                            if (params == null) Text(optionText(option)) else ComposablesKt.configurableSurface(params.text)
                        },
                        onClick = {
                            expanded = false
                            onSelected(option)
                        },
                        leadingIcon = params?.leading as (@Composable () -> Unit)?,
                        enabled = params?.enabled ?: true,
                    )
                }
            }
        }
    }
}

/**
 * Interactions of a field that is picked rather than typed: with [onClick], a tap on the field
 * runs it (while [enabled]); without, the field takes the interactions as a plain field.
 */
@Composable
fun rememberPickInteractions(onClick: (() -> Unit)?, enabled: Boolean): MutableInteractionSource {
    val interactions = remember { MutableInteractionSource() }
    if (onClick != null) {
        val click by rememberUpdatedState(onClick)
        val clickable by rememberUpdatedState(enabled)
        LaunchedEffect(interactions) {
            interactions.interactions.collect {
                if (it is PressInteraction.Release && clickable) click()
            }
        }
    }
    return interactions
}

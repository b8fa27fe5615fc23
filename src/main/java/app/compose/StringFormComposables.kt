package app.compose

import android.text.InputType
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui7.ComposablesKt
import app.ui7.CustomEditText
import app.ui7.LabelSpec
import app.ui7.TextKeyboardOptions
import forms.PathLayer

/**
 * Screen of a form: the [title] row with the [actions] at its end above the [content], which
 * scrolls vertically with [state].
 */
@Composable
fun ContentSection(
    title: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    state: ScrollState,
    content: @Composable () -> Unit,
) {
    app.ui7.ContentSection(
        title = title,
        actions = { actions() },
        scrollState = state,
        content = { content() },
    )
}

/** Title row of a screen: a close button that calls [onClose], then the optional [title]. */
@Composable
fun ScreenTitle(onClose: () -> Unit, title: LabelSpec? = null) {
    IconButton(onClick = onClose) {
        Icon(Icons.Filled.Close, contentDescription = null)
    }
    if (title != null) {
        ComposablesKt.configurableSurface(title, style = MaterialTheme.typography.titleLarge)
    }
}

/** Button that confirms the screen; [onClick] runs only while [enabled]. */
@Composable
fun ConfirmButton(enabled: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick, enabled = enabled) {
        Icon(Icons.Filled.Check, contentDescription = null)
    }
}

/**
 * Text field with a [title] that edits the text of [state] and shows its validation error; typing
 * keeps only what [keyboardType] accepts.
 */
@Composable
fun SearchField(
    title: LabelSpec,
    state: PathLayer,
    keyboardType: TextKeyboardOptions = TextKeyboardOptions(),
    modifier: Modifier = Modifier,
) {
    val text by state.textState.collectAsState()
    val error by state.errorState.collectAsState()
    CustomEditText(
        title = title,
        originalValue = text,
        onValueChange = { state.text = it },
        modifier = modifier,
        error = error,
        keyboardOptions = keyboardType,
    )
}

/**
 * Keyboard for an android.text.InputType value: its class picks number, phone or text keys, and a
 * password or e-mail variation of text picks those keys.
 */
class GeneralKeyboardOptions(val inputType: Int) : TextKeyboardOptions() {

    override val keyboardType: KeyboardType
        get() = when (inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_NUMBER ->
                if (inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL != 0) KeyboardType.Decimal
                else KeyboardType.Number
            InputType.TYPE_CLASS_PHONE -> KeyboardType.Phone
            InputType.TYPE_CLASS_TEXT -> when (inputType and InputType.TYPE_MASK_VARIATION) {
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> KeyboardType.Password
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> KeyboardType.Email
                InputType.TYPE_TEXT_VARIATION_URI -> KeyboardType.Uri
                else -> KeyboardType.Text
            }
            else -> KeyboardType.Text
        }
}

/** Keyboard for a password. */
class PasswordKeyboardType : TextKeyboardOptions() {

    override val keyboardType: KeyboardType
        get() = KeyboardType.Password
}

/** Heading of a group of fields, padded above and at the sides. */
@Composable
fun verticalPanelWithPadding(heading: LabelSpec) {
    ComposablesKt.configurableSurface(
        heading,
        style = MaterialTheme.typography.titleSmall,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp),
    )
}

/** Plain text of [title], padded at the sides. */
@Composable
fun configurableSurface(title: LabelSpec, modifier: Modifier = Modifier) {
    ComposablesKt.configurableSurface(title, modifier = modifier.padding(horizontal = 16.dp))
}

/** Padding of [padding] dp above and below only. */
fun Modifier.onlyVerticalPadding(padding: Int): Modifier = this.padding(vertical = padding.dp)

/*
 * Renders a Compose screen for editing the preferences listed by EditPreferenceViewModel:
 * renderContent builds a scaffold whose OK action calls applyValues and adds one PreferenceContent
 * field per item. Each field keeps a local TextFieldValue, sends every edit into the value holder
 * from rememberPreferenceValue, and shows that value's validity flow as extra text. The keyboard
 * is picked from the item's unit. The last field gets a Done action that also applies the values,
 * while earlier fields get Next. When a field loses focus, its text is reloaded from the holder.
 */
package app.editpreference

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.viewModels
import com.dradenia.android.library.androidCore.settings.custom.EditPreferenceViewModel
import com.dradenia.gis.t4gis.R
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import locus.ui.helpers.rememberPreferenceValue
import app.ui7.DateRangeMode
import app.ui7.DecimalKeyboardType
import app.ui7.NumberKeyboardType
import app.ui7.ScreenScaffold
import app.ui7.StatusScreen
import app.ui7.StyledText
import app.ui7.TextKeyboardOptions

/**
 * Fragment to edit individual application settings value.
 */
class EditPreferenceFragment : BaseComposeFragment<EditPreferenceViewModel>() {

    /**
     * The view model is scoped to this fragment, so every PreferenceContent call reads the same
     * items list.
     */
    override val viewModel by viewModels<EditPreferenceViewModel>()

    override fun analyticsParams(): AnalyticsParams =
         AnalyticsParams("Edit preference", "EditPreferenceFragment")

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        ScreenScaffold(
            title = { Text(text = viewModel.title) },
            actions = {
                TextButton(onClick = { viewModel.applyValues() }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            scrollState = rememberScrollState(),
            content = {
                viewModel.items.forEachIndexed { index, item ->
                    PreferenceContent(item, index, Modifier)
                }
            }
        )
    }

    /**
     * Input field for a single preference.
     */
    @Composable
    @JvmName("preferenceContent")
    fun PreferenceContent(uiState: PreferenceState, index: Int, padding: Modifier) {
        // define values
        val unit = uiState.unit

        // valueStr is the holder every edit goes through; its text feeds the field only at first
        // composition and again when focus is lost.
        val valueStr = rememberPreferenceValue(uiState.value)
        val descriptionStr = uiState.value.validity.collectAsState()

        // remember has no key, so the initial text survives recompositions even if valueStr.text
        // changes later; only the focus handler refreshes it.
        val textValue = remember {
            mutableStateOf(TextFieldValue(valueStr.text.value))
        }

        // define keyboard types
        val imeAction = if (viewModel.items.lastIndex == index) ImeAction.Done else ImeAction.Next
        // The handler ignores its argument; earlier fields get null and so have no extra key
        // action.
        val keypadActionHandler = if (viewModel.items.lastIndex == index) {
            { _: Any? -> viewModel.applyValues() }
        } else {
            null
        }

        // define input
        val preferenceNameSilence = viewModel.items.size == 1
        val preferenceName = if (preferenceNameSilence) {
            StyledText(R.string.value)
        } else {
            StyledText(uiState.name)
        }

        // define setters
        val valueSetterLabelUpdate = { value: TextFieldValue ->
            textValue.value = value
            valueStr.update(value.text)
        }

        // unit shown next to the input, if any
        val unitName: (@Composable () -> Unit)? = if (unit == null) {
            // Without a unit no label is shown, and the keyboard below falls back to text input.
            null
        } else {
            { Text(text = unit.toString()) }
        }

        // isInputFocused is true for each field except the last, by the index check below.
        StatusScreen(
            name = preferenceName,
            inputValue = textValue.value,
            onInputValueChanged = valueSetterLabelUpdate,
            label = unitName,
            description = StyledText(uiState.description),
            unitsFieldText = descriptionStr.value,
            keypadConfiguration = when {
                // special case - text keyboard
                unit == null -> TextKeyboardOptions(
                    imeAction = imeAction,
                    keypadAction = keypadActionHandler
                )
                // special case - number keyboards
                unit.getDigits() == 0 && unit.isSpecial() -> NumberKeyboardType(
                    DateRangeMode.ALL,
                    imeAction,
                    keypadActionHandler
                )
                // Reached only when isSpecial is false, since the combined case above already
                // matched special units with zero digits; this gives a non-negative integer
                // keyboard.
                unit.getDigits() == 0 -> NumberKeyboardType(
                    DateRangeMode.NON_NEGATIVE,
                    imeAction,
                    keypadActionHandler
                )
                // Reached only for units with digits, so special units get a decimal keyboard
                // allowing all signs and the rest fall through to non-negative decimals.
                unit.isSpecial() -> DecimalKeyboardType(
                    DateRangeMode.ALL,
                    imeAction,
                    keypadActionHandler
                )
                else -> DecimalKeyboardType(
                    DateRangeMode.NON_NEGATIVE,
                    imeAction,
                    keypadActionHandler
                )
            },
            isInputFocused = index != viewModel.items.lastIndex,
            modifier = padding.onFocusChanged { focusState ->
                if (!focusState.isFocused) {
                    // On focus loss the shown text is replaced by the holder's text, so any
                    // difference between what was typed and what update stored becomes visible
                    // then.
                    textValue.value = TextFieldValue(valueStr.text.value)
                }
            }
        )
    }

}

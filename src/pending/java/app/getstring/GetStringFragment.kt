/*
 * Asks the user for a text value on a Compose screen, with the view model's config choosing the
 * label, keyboard, optional name and password fields, and a description. The confirm button is
 * enabled only while the main text is non-empty, and it returns viewModel.createResult(). The
 * close button and system back both return null. returnResult sends the outcome as a fragment
 * result, and also as an OnGetStringResult event when config.dialogId is positive, then removes
 * the fragment from its host.
 */
package app.getstring

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import app.compose.ConfirmButton
import app.compose.ContentSection
import app.ui7.DateRangeMode
import app.ui7.DecimalKeyboardType
import app.compose.GeneralKeyboardOptions
import app.compose.PasswordKeyboardType
import app.compose.ScreenTitle
import app.compose.SearchField
import app.ui7.LabelSpec as UiText
import app.compose.configurableSurface
import app.compose.onlyVerticalPadding
import app.compose.verticalPanelWithPadding
import app.dialog.BaseComposeFragment
import app.util.putParcelableBundle
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gui.screens.getString.GetStringResult
import org.greenrobot.eventbus.EventBus

class GetStringFragment : BaseComposeFragment<GetStringViewModel>() {

    /**
     * Main screen view model.
     */
    override val viewModel by viewModels<GetStringViewModel>()

    @Composable
    override fun renderContent(onFinish: () -> Unit) {
        // Collecting the text as state recomposes the screen on each edit, so the confirm button's
        // enabled flag follows typing.
        val text = viewModel.valueState.textState.collectAsState()
        val scrollState = rememberScrollState()
        ContentSection(
            title = {
                ScreenTitle(onClose = { returnResult(null) })
            },
            actions = {
                ConfirmButton(enabled = text.value.isNotEmpty()) {
                    // The result is built from the view model's state at the moment of the click.
                    returnResult(viewModel.createResult())
                }
            },
            state = scrollState,
            content = {
                FormContent()
            }
        )

        // back press closes the screen without a result
        BackHandler {
            // Back press follows the same path as the close button, so the caller sees a cancel
            // with no result bundle entry.
            returnResult(null)
        }
    }

    @Composable
    fun FormContent() {
        // focus requester for the main input field
        val focusRequester = remember { FocusRequester() }

        // main input field
        SearchField(
            title = UiText(viewModel.config.label),
            state = viewModel.valueState,
            keyboardType = if ((viewModel.config.inputType and 0x02) == 0x02) {
                // numeric input, optionally limited to positive values
                DecimalKeyboardType(
                    range = if ((viewModel.config.inputType and 0x1000) == 0x1000) {
                        // Bit 0x02 of inputType selects the decimal keyboard, and within it bit
                        // 0x1000 limits it to positive values. For example, 0x1002 gives POSITIVE
                        // and 0x0002 gives ALL.
                        DateRangeMode.POSITIVE
                    } else {
                        DateRangeMode.ALL
                    }
                )
            } else {
                // Without bit 0x02 the whole inputType value is handed to GeneralKeyboardOptions
                // unchanged.
                GeneralKeyboardOptions(inputType = viewModel.config.inputType)
            },
            modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .focusRequester(focusRequester)
        )

        // advanced fields
        if (viewModel.config.isAdvancedSupported) {
            // Name and password fields appear only when the config supports advanced input, each
            // bound to its own view model state.
            verticalPanelWithPadding(
                heading = UiText(R.string.advanced),
            )

            SearchField(
                title = UiText(R.string.name),
                state = viewModel.nameState
            )

            SearchField(
                title = UiText(R.string.password),
                state = viewModel.passwordState,
                keyboardType = PasswordKeyboardType()
            )
        }

        // optional info text
        if (viewModel.config.description.isNotBlank()) {
            // A blank or whitespace-only description counts as absent and shows nothing.
            configurableSurface(
                title = UiText(viewModel.config.description),
                modifier = Modifier.onlyVerticalPadding(15)
            )
        }

        // focus the main input field once shown
        LaunchedEffect("focus") {
            // The constant key makes the focus request run once when the form enters composition,
            // not on every recomposition.
            focusRequester.requestFocus()
        }
    }

    fun returnResult(result: GetStringResult?) {
        // prepare bundle
        val rKey = arguments?.getString("request_key") ?: "getStringDialogResult"
        // On cancel the bundle stays empty; a missing "result" entry is how listeners tell a
        // cancel from a value.
        val args = Bundle()
        result?.let {
            args.putParcelableBundle("result", it)
        }

        // return data to the fragment result listener
        setFragmentResult(rKey, args)

        // notify listeners over the event bus
        if (viewModel.config.dialogId > 0) {
            // The dialogId doubles as the event's requestCode; zero or negative ids skip the event
            // bus entirely.
            EventBus.getDefault().post(OnGetStringResult(viewModel.config.dialogId, result))
        }
        // The fragment is removed only after both deliveries have been sent.
        removeFromHost()
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            12,
            "Get string",
            "GetStringFragment",
            null,
            null
        )
}

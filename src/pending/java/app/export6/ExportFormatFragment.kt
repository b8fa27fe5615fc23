/*
 * Lists the export formats supplied by the view model's exportFileFlow and opens an ExportFragment
 * for the format the user taps. A tap copies the project id, layer ids and share flag from this
 * fragment's view model, plus the tapped format's id, into the new fragment's arguments. It then
 * shows that fragment and closes this screen through onBack. The view model's nullable
 * exportFileState also sets the top-bar mode. While it holds text, a focused text field replaces
 * the plain TopBar and writes every edit back into it, and pressing back clears it to null.
 */
package app.export6

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.helper.FragmentHelper as FragmentUtils
import app.layout.ActionItem
import drawer.FullscreenConfig
import app.theme.Dimens
import app.theme.LocalAppColors
import app.ui4.AnalyticsParams
import app.ui7.ContentSection
import app.ui7.FormatItem
import app.ui7.TopBar
import app.export6.ExportViewModel as ExportViewModel6

internal class ExportFormatFragment : BaseComposeFragment<ExportViewModel6>() {

    companion object {

        /**
         * Launch [ExportFragment] from given information.
         */
        @JvmStatic
        fun launchExport(
            selected: ExportFormat,
            fragment: ExportFormatFragment,
            onDone: () -> Unit
        ) {
            val activity = fragment.requireMainActivity()
            // Everything except the format id comes from the selection screen's view model, so the
            // export screen starts with the same project, layers and share mode.
            fragment.createViewModel().run {
                val exportFragment = ExportFragment()
                exportFragment.arguments = Bundle().apply {
                    putLong("project_id", projectId)
                    // putStringArrayList only accepts an ArrayList, so layersIds is copied into
                    // one.
                    putStringArrayList("layers_ids", ArrayList(layersIds))
                    putBoolean("share", share)
                    putString("format_id", selected.formatId)
                }
                FragmentUtils.showFragment(exportFragment, activity)
            }
            // This runs after showFragment, so when called from renderContent with onBack, the
            // selection screen closes only once the export screen has been shown.
            onDone()
        }
    }

    /**
     * The fragment-scoped view model is created lazily by viewModels() on first access.
     */
    override val viewModel by viewModels<ExportViewModel6>()

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            screenName = "Export format selection",
            screenClass = "ExportFormatSelectionFragment",
            startMode = "Share: ${createViewModel().share}"
        )

    /**
     * Returns the same viewModel on every call and builds nothing new, so every call in this class
     * shares one instance and its state.
     */
    override fun createViewModel(): ExportViewModel6 {
        return viewModel
    }

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // A non-null value switches the top bar to the text field and enables the back handler
        // below.
        val exportFile = createViewModel().exportFileState.collectAsState()
        val formattedPath = createViewModel().exportFileFlow.collectAsState()

        // This handler is enabled only while the text is non-null. Back then resets it to null,
        // which brings back the plain TopBar. While the text is null, back is left to the other
        // handlers.
        BackHandler(enabled = exportFile.value != null, onBack = { createViewModel().exportFileState.value = null })
        ContentSection(
            topBar = {
                val text = exportFile.value
                if (text != null) {
                    // The text is used only as the initial value, because showSearchField
                    // remembers its own TextFieldValue and later state changes don't reset it.
                    showSearchField(text)
                } else {
                    TopBar(onBack = onBack)
                }
            },
            scrollState = rememberLazyListState(),
            content = {
                formattedPath.value.forEach { format ->
                    FormatItem(format = format, onClick = { launchExport(format, this@ExportFormatFragment, onBack) })
                }
            }
        )
    }

    @Composable
    override fun createLayoutConfig(): ActionItem {
        return FullscreenConfig(1) { }
    }

    /**
     * Row with a text field pre-filled with [text], focused once shown.
     */
    @Composable
    fun showSearchField(text: String) {
        val focusRequester = remember { FocusRequester() }
        // Keeps the whole TextFieldValue, including cursor and selection, locally. Only its text
        // is pushed into the view model on each edit.
        val textValue = remember { mutableStateOf(TextFieldValue(text)) }

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(LocalAppColors.current.surface)
                .padding(horizontal = Dimens.paddingSmall)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.onSurface) {
                BasicTextField(
                    value = textValue.value,
                    onValueChange = {
                        textValue.value = it
                        createViewModel().exportFileState.value = it.text
                    },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                )
            }
        }
        // Keyed on Unit, so focus is requested once when the field enters composition. The effect
        // runs after composition, when focusRequester is already attached to the text field.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

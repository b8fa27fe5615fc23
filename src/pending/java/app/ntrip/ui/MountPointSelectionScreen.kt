/*
 * Shows a sheet for picking an NTRIP mount point, and all of its state lives in
 * MountPointSelectionViewModel flows that the composables read and write. renderContent collects
 * the loading flag, the loaded list and the hidden name. While loading, a spinner fills the sheet;
 * afterwards renderMountPointList draws one tappable row per mount point and writes the tapped
 * name to mountPointName. The add action sets selectedMountPoint to a non-null value, which swaps
 * the header from the caster name to renderNameInput, and its text field writes every edit back to
 * that same flow.
 */
package app.ntrip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import insets.insetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import drawer.FullscreenConfig
import drawer.FullscreenConfig as DefaultFullscreenConfig
import app.sheet.SheetContainer
import app.theme.LocalAppColors
import app.utils.ResourceUtils
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R

/**
 * Fragment whose view model comes from viewModels(), so it is scoped to this fragment and survives
 * configuration changes.
 */
class MountPointSelectionScreen :
    HiltBaseFragmentA<MountPointSelectionViewModel>() {

    // screen identification
    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Mount point selection", "MountPointSelectionFragment", null, null)

    // view model to pass data
    override val viewModel: MountPointSelectionViewModel by viewModels()

    /**
     * Uses the default fullscreen layout configuration, with no customisation.
     */
    @Composable
    override fun createLayoutConfig(): FullscreenConfig {
        return DefaultFullscreenConfig()
    }

    @Composable
    override fun renderContent(
        parent: () -> Unit
    ) {
        // collect values
        val isLoading = viewModel.isLoading.collectAsState()
        // Reading these states here makes this composable recompose when the list or the hidden
        // name changes, which re-evaluates the action condition below.
        val mountPoints = viewModel.mountPoints.collectAsState()
        val selectedMountPoint = viewModel.selectedMountPoint.collectAsState()

        // define dialog header
        val header: @Composable () -> Unit = {
            val hiddenName = viewModel.selectedMountPoint.collectAsState().value
            if (hiddenName != null) {
                // Any non-null value, including the one the add button sets, shows the editable
                // name field instead of the caster name.
                renderNameInput(hiddenName)
            } else {
                Text(text = viewModel.casterParams.name)
            }
        }

        // define header actions
        val actions = if (ResourceUtils.getBoolean(R.bool.ntr_client_support_hidden_mount_points, true)
            && !isLoading.value && selectedMountPoint.value == null
        ) {
            // The add button appears only when the hidden mount point resource flag is true,
            // loading has finished and no hidden name is being edited; a null actions value gives
            // the sheet no actions.
            val component: @Composable () -> Unit = {
                IconButton(onClick = { viewModel.selectedMountPoint.value = "" }) {
                    // Setting a non-null value hides this button and shows the name input on the
                    // next recomposition.
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            }
            component
        } else {
            null
        }

        // define main dialog container
        SheetContainer(
            header = header,
            actions = actions,
            listState = rememberLazyListState(),
            content = { listState, contentPadding ->
                if (isLoading.value) {
                    // isLoading stays true until the source table loads successfully, so a failed
                    // load leaves the spinner showing.
                    CircularProgressIndicator()
                } else {
                    renderMountPointList(listState, contentPadding, mountPoints.value)
                }
            },
        )
    }

    /**
     * A row is bold only when its name equals mountPointName, so tapping a row moves the highlight
     * to it, and two rows with the same name would both be bold.
     */
    @Composable
    fun renderMountPointList(
        listState: LazyListState,
        contentPadding: PaddingValues,
        items: List<MountPointStr>
    ) {
        // get name of current selected item
        val mountPointName = viewModel.mountPointName.collectAsState()

        // render content
        LazyColumn(Modifier.fillMaxSize(), listState, contentPadding) {
            items(items) { mountPoint ->
                Text(
                    text = mountPoint.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.mountPointName.value = mountPoint.name }
                        .padding(16.dp),
                    fontWeight = if (mountPoint.name == mountPointName.value) FontWeight.Bold else null
                )
            }
        }
    }

    @Composable
    @JvmName("renderHeader")
    fun renderNameInput(name: String) {
        // Remembered so that the field and the effect below use the same requester across
        // recompositions.
        val focusRequester = remember { FocusRequester() }
        // Top inset padding comes before the background, so the background starts below the top
        // inset; horizontal inset padding comes after it, so the background spans the full width
        // behind the side insets.
        Row(
            modifier = Modifier
                .insetsPadding(WindowInsetsSides.Top)
                .background(LocalAppColors.current.background, RectangleShape)
                .insetsPadding(WindowInsetsSides.Horizontal)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CompositionLocalProvider(androidx.compose.material3.LocalContentColor provides LocalAppColors.current.onBackground) {
                // The field shows the flow's value and writes each edit straight back, so typed
                // text is held only in selectedMountPoint.
                BasicTextField(
                    value = name,
                    onValueChange = { viewModel.selectedMountPoint.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    singleLine = true
                )
            }
        }

        // focus input once it is displayed
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time the field enters composition, after the
            // focusRequester modifier is attached, so reopening the input with the add button
            // focuses it again.
            focusRequester.requestFocus()
        }
    }
}

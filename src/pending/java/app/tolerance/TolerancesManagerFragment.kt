/*
 * Shows the tolerances held in ToleranceStore as a fullscreen list, marks the selected one with a
 * check and selects a tolerance when its row is tapped. The list collects tolerancesState and each
 * row collects selectedIdState, so edits to the store redraw the screen without any refresh call.
 * Selection goes straight to ToleranceStore, while creating, detail, import, export and
 * notification actions go through the view model. Two boolean resources decide which actions
 * appear: one for creating and deleting tolerances and one for export and import.
 */
package app.tolerance

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.common.Constants
import app.common.ResourceUtils
import app.dialog.BaseComposeFragment
import drawer.FullscreenConfig
import app.files.CreateExternalStorageFile
import app.files.FileChooserConfig
import app.files.OpenFileSource
import app.ui.list.SearchHeader
import app.ui4.AnalyticsParams
import app.ui7.FlaggedSource
import app.ui7.LabelSpec
import app.ui7.MenuItemBase
import app.ui7.ComposablesKt.Companion.OverflowMenu
import app.ui7.ResourceImage
import app.ui7.ScreenScaffold
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance

class TolerancesManagerFragment : BaseComposeFragment<ToleranceManagerState>() {

    override val viewModel: ToleranceManagerState by viewModels()
    /**
     * Returns the same instance that viewModels() created for this fragment, so the base class and
     * this screen share one state object.
     */
    override fun createViewModel() = viewModel

    override fun getAnalyticsParams(): AnalyticsParams? = AnalyticsParams(
        screenClass = "TolerancesManagerFragment",
        screenName = "Tolerances manager",
    )

    @Composable
    override fun createLayoutConfig() =
        FullscreenConfig()

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // When creating and deleting tolerances is not supported, null is passed instead of the
        // floating button lambda, so the add action is missing rather than disabled.
        ScreenScaffold(
            // toolbar overflow menu
            actions = { ShowMenu() },
            floatingActionButton = if (ResourceUtils.getBoolean(R.bool.param_support_creating_and_deleting_tolerances, true)) {
                {
                    // create new tolerance
                    FloatingActionButton(onClick = { viewModel.createTolerance() }) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = stringResource(id = R.string.create_profile)
                        )
                    }
                }
            } else null,
            listState = rememberLazyListState(),
            content = {
                // list with all tolerances
                val tolerances = ToleranceStore.tolerancesState.collectAsState()
                tolerances.value.forEachIndexed { i, it ->
                    ShowTolerance(tolerance = it)
                    // Draws a divider only between rows. With three tolerances, indices 0 and 1
                    // get one and index 2, the last index, does not. An empty list draws neither
                    // rows nor dividers.
                    if (i < tolerances.value.lastIndex) {
                        HorizontalDivider()
                    }
                }
            },
        )
    }

    /** [ShowMenu] in the form the Java top-bar lambda calls, with its composer and change flags. */
    @Suppress("UNCHECKED_CAST")
    fun showMenu(changed: Int, composer: Composer) {
        // Wraps ShowMenu in a composable lambda and calls it with the caller's composer and change
        // flags, so code that holds only a Composer can draw the same menu.
        val content: @Composable () -> Unit = { ShowMenu() }
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    fun ShowMenu() {
        // Each optional entry is null when its resource switch is off, and filterNotNull drops
        // those before the menu is built. With export and import off and creating supported, only
        // the notification section is left.
        OverflowMenu(
            icon = ResourceImage(R.drawable.ic_more_ver),
            items = arrayOf(
                // section title tolerance
                if (ResourceUtils.getBoolean(R.bool.param_support_tolerances_export_and_import, true)) MenuItemBase(title = LabelSpec(R.string.configurations))
                else null,
                // export tolerance
                if (ResourceUtils.getBoolean(R.bool.param_support_tolerances_export_and_import, true)) {
                    // This launcher is registered only while export and import are enabled. The
                    // URI it returns is passed to exportTolerances.
                    val launcher = rememberLauncherForActivityResult(CreateExternalStorageFile()) { uri ->
                        viewModel.exportTolerances(uri)
                    }
                    FlaggedSource(label = LabelSpec(R.string.export)) {
                        // The file dialog opens with BACKUP_TOLERANCES_NAME as its input.
                        launcher.launch(Constants.BACKUP_TOLERANCES_NAME)
                    }
                } else null,
                // import tolerance
                if (ResourceUtils.getBoolean(R.bool.param_support_tolerances_export_and_import, true)) {
                    // The URI picked in the file chooser is passed to importTolerances.
                    val launcher = rememberLauncherForActivityResult(OpenFileSource()) { uri ->
                        viewModel.importTolerances(uri)
                    }
                    FlaggedSource(label = LabelSpec(R.string.import_action)) {
                        launcher.launch(FileChooserConfig())
                    }
                } else null,
                // reset
                if (!ResourceUtils.getBoolean(R.bool.param_support_creating_and_deleting_tolerances, true)) {
                    // Reset is offered only when creating and deleting are not supported. This is
                    // the opposite of the add button's condition, so the screen always shows
                    // exactly one of the two.
                    FlaggedSource(label = LabelSpec(R.string.reset)) {
                        resetTolerances()
                    }
                } else null,

                // section title Notification management
                MenuItemBase(title = LabelSpec(R.string.notifications)),
                // within tolerance
                FlaggedSource(label = LabelSpec(R.string.within_the_tolerance)) {
                    // The within-tolerance entry passes 1 and the outside entry below passes 2, so
                    // both entries share one notification manager.
                    viewModel.openNotificationManager(1)
                },
                // outside tolerance
                FlaggedSource(label = LabelSpec(R.string.outside_the_tolerance)) {
                    viewModel.openNotificationManager(2)
                },
            ).filterNotNull()
        )
    }

    @Composable
    fun ShowTolerance(
        tolerance: Tolerance
    ) {
        // Each row collects the selected ID on its own, so a new selection redraws the rows and
        // the check moves to the new one.
        val selectedId = ToleranceStore.selectedIdState.collectAsState()
        // show tolerance item
        SearchHeader(
            headlineContent = {
                // title
                Text(
                    text = tolerance.name,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            },
            supportingContent = {
                Text(
                    text = ToleranceAction.valueOf(tolerance.actionMode).stringized(),
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
            trailingContent = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The check appears only on the row whose id equals the stored ID. If the
                    // stored ID matches no tolerance, no row is checked.
                    if (selectedId.value == tolerance.id) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            tint = MaterialTheme.colorScheme.primary,
                            contentDescription = null
                        )
                    }
                    // show tolerance detail
                    IconButton(onClick = { viewModel.showToleranceDetail(tolerance.id) }) {
                        // The info icon has no content description. The IconButton around it opens
                        // the detail of this tolerance's id.
                        Icon(
                            imageVector = Icons.Default.Info,
                            contentDescription = null
                        )
                    }
                }
            },
            elevation = 4.dp,
            modifier = Modifier.clickable { ToleranceStore.selectTolerance(tolerance.id) },
        )
    }
}

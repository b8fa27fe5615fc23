/*
 * Creates or edits a project in a full-screen list. When the form state is a ValueHolderCallback,
 * the list shows name and icon, coordinate system, description, coordinate type, the tolerance
 * summary and the project's layers; any other state is handed to EmptyContent. Each field collects
 * a flow from AddEditProjectViewModel and reports edits back through its on… or open/select calls,
 * so the view model holds the form values and this fragment only renders and forwards. Leaving
 * goes through removeFromHost, which compares current values with stored ones and asks before
 * discarding. Whether viewModel.project is null decides CRS editability, initial focus and,
 * together with a resource flag, renaming.
 */
package app.project.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.compose.material.icons.Icons.Filled as IconDefaults
import androidx.compose.material.icons.filled.Edit
import app.coordinate.CoordinateTypeItem
import app.collections2.ListUtils
import app.dialog.BaseComposeFragment
import drawer.FullscreenConfig
import app.layout.LayoutConfig
import app.geoid.GeoidHelper
import app.tolerance.ToleranceStore
import app.map.ValueHolderCallback
import app.summary.CreateSummary
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui.components.EmptyContent
import app.ui.components.FormattedValueField
import app.ui.components.IconPickerButton
import app.ui.components.LabelSpec
import app.ui.components.LazyColumnContainer
import app.ui7.ResourceImage
import app.ui7.TopBar as ScreenTopBar
import app.ui.components.SelectableItemList
import androidx.compose.foundation.lazy.LazyColumn as SettingsLazyColumn
import app.common.ResourceStrings
import app.util.compose.AppUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectMode
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectViewModel

class ProjectSettingsFragment : BaseComposeFragment<AddEditProjectViewModel>() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes of
     * the fragment.
     */
    override val viewModel: AddEditProjectViewModel by viewModels()

    @Composable
    override fun renderContent(onBack: () -> Unit) {

        // collect values
        val uiState by viewModel.formStateHolder.collectAsState()
        
        // The top bar ignores onBack and calls removeFromHost, so the unsaved-changes check runs
        // for that back action too.
        LazyColumnContainer(
            title = { ScreenTopBar(onBack = { removeFromHost() }) },
            actions = if (uiState is ValueHolderCallback) {
                { viewModel.textOrFilledButton() }
            } else {
                null
            },
            listState = rememberLazyListState()
        ) { listState, padding ->
            if (uiState is ValueHolderCallback) {
                showInputField(listState, padding)
            } else {
                // Every state other than ValueHolderCallback, such as loading or failure states,
                // is rendered by EmptyContent and gets no actions.
                EmptyContent(uiState)
            }
        }

        // render header content
        AppUtils.RenderHeaderContent(viewModel) { removeFromHost() }
    }

    override fun removeFromHost() {
        viewModel.let {
            // Only a ValueHolderCallback state is checked. Any single difference among name, icon,
            // description, CRS or coordinate index triggers the question. For example, renaming
            // "A" to "B" opens it: Discard calls super.removeFromHost, and Back does nothing, so
            // the screen stays.
            if (it.formStateHolder.value is ValueHolderCallback && (it.initialName != it.nameState.state.value
                        || it.initialIcon != it.iconState.value
                        || it.description != it.descriptionState.value
                        || it.initialCrs != it.crsState.value
                        || it.initialIndex != it.indexState.value)) {
                // data changed - ask before leaving
                DialogBuilder(requireActivity(), DialogType.QUESTION, null)
                    .setMessageRes(R.string.unsaved_changes_exist)
                    .setPositiveTextRes(R.string.discard)
                    .setPositiveAction { super.removeFromHost() }
                    .setNegativeTextRes(R.string.back)
                    .setNegativeAction {  }
                    .show()
            } else {
                // no changes
                super.removeFromHost()
            }
        }
    }

    @Composable
    fun showCoordinateSystem(editable: Boolean) {
        // coordinate system label and value
        val crsState = viewModel.crsState.collectAsState()

        if (editable) {
            // onValueConfirmed does nothing here; the CRS only changes through the dialog opened
            // by onClick. When the title is null, the srid is shown as text.
            FormattedValueField(
                formatLabel = LabelSpec(R.string.coordinate_reference_system),
                formatValue = crsState.value.title ?: crsState.value.srid.toString(),
                onValueConfirmed = { },
                leadingIcon = {
                    Icon(painterResource(R.drawable.ic_coordinates), contentDescription = null)
                },
                onClick = { viewModel.openCrsDialog() }
            )
        } else {
            // This branch casts the state value to CrsEntity and joins two parts with a bullet.
            // For example, a null title with srid 4326 reads "4326 • " followed by the geoid name
            // from GeoidHelper.
            CreateSummary(
                title = LabelSpec("${ResourceStrings.getString(R.string.coordinate_reference_system)} • ${ResourceStrings.getString(R.string.pref_geoid_model)}"),
                subtitle = LabelSpec("${(crsState.value as app.crs3.CrsEntity).let { it.title ?: it.srid }} • ${GeoidHelper.getGeoid2().name}"),
                endIcon = ResourceImage(R.drawable.ic_coordinates),
            )
        }
    }

    @Composable
    fun showCoordinateTypeSelector() {

        // collect coordinate type
        val storedValueState = viewModel.indexState.collectAsState()
        // The list is built once per composition entry, because remember has no keys. The "by
        // project" item with id -1 comes first, then the list is passed to
        // ListUtils.collectCoordinateTypes, and toList freezes whatever that call left in it.
        val coordTypes = remember {
            // "by project" option followed by all coordinate types
            val items = arrayListOf(CoordinateTypeItem(-1L).apply {
                name = ResourceStrings.getString(R.string.by_project)
            })
            ListUtils.collectCoordinateTypes(items)
            items.toList()
        }
        // single throws unless exactly one item has the stored index as its id. An index of -1
        // selects "by project", and 3 selects the item whose itemId is 3L.
        val selectedType = coordTypes.single { it.itemId == storedValueState.value.toLong() }
        // A null selection is ignored; any other selection goes to onSelectType.
        SelectableItemList(
            items = coordTypes,
            selectedItem = selectedType,
            onItemSelected = { it?.let(viewModel::onSelectType) },
            itemLabel = { it.name },
            leadingIcon = {
                Icon(painterResource(R.drawable.ic_coordinates), contentDescription = null)
            },
            label = LabelSpec(R.string.pref_units_coo_type)
        )
    }

    @Composable
    fun showDescription() {

        // show current description
        val descriptionState = viewModel.descriptionState.collectAsState()
        // The description is sent to the view model only when a value is confirmed, not on each
        // keystroke.
        FormattedValueField(
            formatLabel = LabelSpec(R.string.description),
            formatValue = descriptionState.value,
            onValueConfirmed = { viewModel.onDescriptionChanged(it) },
            leadingIcon = { Icon(IconDefaults.Edit, contentDescription = null) }
        )
    }

    @Composable
    fun showInputField(listState: LazyListState, contentPadding: PaddingValues) {
        // layers
        val layersState = viewModel.layersState.collectAsState()
        SettingsLazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = contentPadding
        ) {
            // Fixed items come first in this order, then one text row per layer.
            item { showIconAndName() }

            // coordinate system
            item { showCoordinateSystem(viewModel.project == null) }

            // description
            item { showDescription() }

            // coordinate type
            item { showCoordinateTypeSelector() }

            // tolerances
            item { showTolerance() }

            // Each layer row shows the name and id, for example "Roads id: 5".
            items(layersState.value) { layer ->
                Text(text = "${layer.name} id: ${layer.id}")
            }
        }
    }

    @Composable
    fun showIconAndName() {
        // name input field
        val nameState by viewModel.nameState.collectAsState()
        // The error label is collected from its own flow on nameState, so it updates independently
        // of the name value.
        val nameError by viewModel.nameState.errorLabel.collectAsState()
        val iconState by viewModel.iconState.collectAsState()
        // The requester is remembered so that the instance attached through the modifier is the
        // same one that LaunchedEffect focuses.
        val focusRequester = remember { FocusRequester() }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconPickerButton(
                icon = iconState,
                onClick = { viewModel.selectIcon() }
            )
            // Editing is allowed when the resource flag permits renaming (true if the flag is
            // missing) or when the project is new. Names may span several lines.
            FormattedValueField(
                formatLabel = LabelSpec(R.string.icon_and_name),
                formatValue = nameState,
                onValueConfirmed = { viewModel.onNameChanged(it) },
                enabled = ResourceStrings.getBoolean(R.bool.param_support_project_renaming, true) || viewModel.project == null,
                errorLabel = nameError,
                singleLine = false,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .focusRequester(focusRequester)
            )
        }
        // A LaunchedEffect keyed on Unit runs once per composition entry, after the requester is
        // attached, so only a new project gets focus on opening.
        LaunchedEffect(Unit) {
            // focus name of a new project
            if (viewModel.project == null) {
                focusRequester.requestFocus()
            }
        }
    }

    @Composable
    fun showTolerance() {

        // collect current accuracy
        val selectedTolerance = ToleranceStore.selectedToleranceFlow.collectAsState()

        // render accuracy
        CreateSummary(
            title = LabelSpec(R.string.tolerances_manager),
            subtitle = LabelSpec(selectedTolerance.value.name),
            endIcon = ResourceImage(R.drawable.ic_symbol_accuracy)
        )
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        return FullscreenConfig()
    }

    override fun createViewModel(): AddEditProjectViewModel {
        return viewModel
    }

    override fun getContent(): AnalyticsParams? {
        // An expression when with only is branches and no else has to cover every mode, so any new
        // subtype of AddEditProjectMode needs a branch here.
        val screenClass = when (viewModel.mode) {
            is AddEditProjectMode.AddProject -> "AddProject"
            is AddEditProjectMode.AddProjectFromLayers -> "AddProjectFromLayers"
            is AddEditProjectMode.AddProjectFromTemplate -> "AddProjectFromTemplate"
            is AddEditProjectMode.EditProject -> "EditProject"
        }
        // The mode-specific screen class goes in the fourth slot; the fifth is null.
        return AnalyticsParams(8, "Add/Edit project", "AddEditProjectFragment", screenClass, null)
    }

}

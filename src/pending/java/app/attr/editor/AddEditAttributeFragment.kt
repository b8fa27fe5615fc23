/*
 * Builds the Compose screen for adding or editing an attribute. Every field reads its value from
 * an AttributeEditorViewModel flow and writes edits back through a rememberFieldState handle.
 * renderContent picks the page layout: an existing attribute gets a single page, while a new one
 * is split across two or three pages. The type held in the view model decides which fields are
 * visible, through typeSpecificFields and enumCoordinateFields, and whether the third page exists.
 * Enumeration lists and default enumeration choices are edited on screens opened through the
 * injected navigator.
 */
package app.attr.editor

import app.dialog.BaseComposeFragment
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import app.analytics.ScreenInfo
import app.attribute.AttributeStatus
import attributes.AttributeType
import app.gis.model.DefaultNumberOption
import app.gis.model.DefaultTextOption
import app.navigation.Navigator
import app.ui.actions.IconAction
import app.ui.components.DecimalInput
import app.ui.components.FormDropdown
import app.ui.components.FormTextField
import app.ui.components.GroupedDropdown
import app.ui.components.IntegerInput
import app.ui.components.OptionGroup
import app.ui.components.TabPage
import app.ui.components.TabPager
import app.ui.components.TextInput
import app.ui7.LabelSpec as UiText
import app.ui.list.ListRow
import flows.rememberFlowState as rememberFieldState
import app.ui.toolbar.ToolbarNavigation
import app.util.ResUtils
import com.dradenia.gis.t4gis.R
import javax.inject.Inject

/**
 * A null editedAttribute is treated throughout as adding a new attribute. In that case the form is
 * split into pages, and the required switch and coordinate system field are enabled. A non-null
 * attribute puts all fields on one page and disables those two controls.
 */
class AddEditAttributeFragment : BaseComposeFragment<AttributeEditorViewModel>() {

    /**
     * Must be injected before the enumeration fields are clicked, because both click handlers call
     * it. Reading a lateinit property before it is set throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Created on first access, when the viewModels delegate asks for a factory, and built with
     * this fragment as its argument.
     */
    private val viewModelFactory by lazy { AttributeEditorViewModel.Factory(this) }

    /**
     * The viewModels delegate keeps one instance per fragment across recompositions and
     * configuration changes. It calls the factory only when no instance exists yet.
     */
    override val viewModel: AttributeEditorViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Returns the delegated instance, so every createViewModel() call in the composables below
     * reads and writes the same state.
     */
    override fun createViewModel(): AttributeEditorViewModel = viewModel

    override fun getContent(): ScreenInfo =
        ScreenInfo(12, "Add/edit attribute", "AddEditAttributeFragment", null, null)

    /**
     * The toolbar icon's click lambda does nothing. System back presses go to the view model
     * through the BackHandler in renderContent.
     */
    @Composable
    override fun navigationIcon(): ToolbarNavigation = IconAction(1) {}

    /**
     * Recomposes whenever editedAttribute, selectedTab or type emits. The page list is rebuilt on
     * each pass, so changing the type can add or drop the third page while the form is open.
     */
    @Composable
    override fun renderContent(onBack: () -> Unit) {

        val attribute by createViewModel().editedAttribute.collectAsState()
        val selectedTab by createViewModel().selectedTab.collectAsState()
        val type by createViewModel().type.collectAsState()
        // filled in once the pages are known, read by the page titles
        var pageCount = 0

        // Editing: one page holds the name, alias, type selector, enum or coordinate fields and
        // the type-specific fields, and its title reads 1/1.
        val pages = if (attribute != null) {
            listOf(
                TabPage(
                    title = { Text("1/$pageCount") },
                    scrollState = rememberScrollState(),
                    content = {
                        Column {
                            nameAndAliasFields()
                            enumCoordinateFields()
                            typeSpecificFields()
                        }
                    }
                )
            )
        } else {
            // Adding: page 1 holds the name, alias and type selector fields, and page 2 holds the
            // type-specific fields. A third page holds the required switch, and listOfNotNull
            // drops it when the condition below yields null.
            listOfNotNull(
                TabPage(
                    title = { Text("1/$pageCount") },
                    scrollState = rememberScrollState(),
                    content = {
                        Column {
                            nameAndAliasFields()
                            enumCoordinateFields()
                        }
                    }
                ),
                TabPage(
                    title = { Text("2/$pageCount") },
                    scrollState = rememberScrollState(),
                    content = { Column { typeSpecificFields() } }
                ),
                if (createViewModel().basicTypes.contains(type) ||
                        ResUtils.getBoolean(R.bool.param_support_attribute_status, true)) {
                    // Page 3 is kept when the selected type is in basicTypes or the status
                    // resource flag is true. For example, with the flag false and a type outside
                    // basicTypes, only two pages remain, titled 1/2 and 2/2.
                    TabPage(
                        title = { Text("3/$pageCount") },
                        scrollState = rememberScrollState(),
                        content = { Column { requiredField() } }
                    )
                } else {
                    null
                }
            )
        }
        // The title lambdas capture this var by reference and run later, when the pager draws
        // them, so they show the final count. For example, three pages give 1/3, 2/3 and 3/3.
        pageCount = pages.size

        // Back presses are intercepted and handed to the view model together with the currently
        // selected tab.
        BackHandler { createViewModel().onBackPressed(selectedTab) }

        // The toolbar title shows the edited attribute's name, or an empty string when adding.
        TabPager(
            title = { Text(attribute?.name.orEmpty()) },
            pages = pages,
            selectedPage = selectedTab,
        )
    }

    @Composable
    private fun nameAndAliasFields() {
        nameField()
        // The alias field appears only when the alias resource flag is true.
        if (ResUtils.getBoolean(R.bool.param_support_alias, true)) {
            aliasField()
        }
    }

    @Composable
    private fun nameField() {
        // The handle exposes the current value as state.value and takes edits through update.
        // Validity is a separate flow whose value is passed as the field's error.
        val name = rememberFieldState(createViewModel().name)
        val error by createViewModel().name.validity.collectAsState()
        FormTextField(
            label = UiText(R.string.name),
            value = name.state.value,
            onValueChange = { name.update(it) },
            leadingIcon = { Icon(Icons.Default.Create, contentDescription = null) },
            error = error,
        )
    }

    @Composable
    private fun aliasField() {
        val alias = rememberFieldState(createViewModel().alias)
        FormTextField(
            label = UiText(R.string.alias),
            value = alias.state.value,
            onValueChange = { alias.update(it) },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
        )
    }

    @Composable
    private fun requiredField() {
        // While editing, both the switch and the row click are disabled, so required can only be
        // changed while adding.
        val attribute by createViewModel().editedAttribute.collectAsState()
        val required = rememberFieldState(createViewModel().required)
        ListRow(
            headlineContent = { Text("Required") },
            supportingContent = { Text("A value must be entered") },
            trailingContent = {
                Switch(
                    checked = required.state.value,
                    onCheckedChange = { required.update(it) },
                    enabled = attribute == null,
                )
            },
            enabled = attribute == null,
            modifier = Modifier.clickable(enabled = attribute == null) {
                // Tapping anywhere on the row flips the same value as the switch.
                required.update(!required.state.value)
            },
        )
    }

    @Composable
    private fun initialValueField() {
        // Shown only for AUTONUMBERING and restricted to integer input. Its validity flow supplies
        // the error text.
        val initialValue = rememberFieldState(createViewModel().initialValue)
        val error by createViewModel().initialValue.validity.collectAsState()
        FormTextField(
            label = UiText(R.string.initial_value),
            value = initialValue.state.value,
            onValueChange = { initialValue.update(it) },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
            error = error,
            inputType = IntegerInput(),
        )
    }

    @Composable
    private fun coordinateSystemField() {
        val attribute by createViewModel().editedAttribute.collectAsState()
        val coordinateSystem by createViewModel().coordinateSystem.collectAsState()
        // Captured here because Toast needs a Context and the onClick lambda is not composable.
        val context = LocalContext.current
        // The field is display-only: typed input is ignored, and a click shows a toast naming the
        // field. The value is the WKT text when present, otherwise the nts value converted to
        // text.
        FormTextField(
            label = UiText(R.string.coordinate_reference_system),
            value = coordinateSystem.wkt ?: coordinateSystem.nts.toString(),
            onValueChange = {},
            enabled = attribute == null,
            leadingIcon = { Icon(Icons.Default.Place, contentDescription = null) },
            onClick = {
                Toast.makeText(context, R.string.coordinate_reference_system, Toast.LENGTH_SHORT).show()
            },
        )
    }

    @Composable
    private fun unitField() {
        val unit = rememberFieldState(createViewModel().unit)
        // The switch and a row tap both flip the same unit value, so the two paths cannot
        // disagree.
        ListRow(
            headlineContent = { Text("Unit") },
            supportingContent = { Text("Show the unit of the value") },
            trailingContent = {
                Switch(checked = unit.state.value, onCheckedChange = { unit.update(it) })
            },
            modifier = Modifier.clickable { unit.update(!unit.state.value) },
        )
    }

    @Composable
    private fun multipleChoiceField() {
        val multipleChoice = rememberFieldState(createViewModel().multipleChoice)
        // Only visible for ENUM. It flips the multipleChoice value in the same two ways as the
        // other switch rows.
        ListRow(
            headlineContent = { Text("Multiple choice") },
            supportingContent = { Text("More than one value may be selected") },
            trailingContent = {
                Switch(checked = multipleChoice.state.value, onCheckedChange = { multipleChoice.update(it) })
            },
            modifier = Modifier.clickable { multipleChoice.update(!multipleChoice.state.value) },
        )
    }

    @Composable
    private fun defaultCheckedField() {
        // Only visible for BOOLEAN. It sets the initial checked state through the same
        // switch-or-row toggle.
        val defaultChecked = rememberFieldState(createViewModel().defaultChecked)
        ListRow(
            headlineContent = { Text("Checked by default") },
            supportingContent = { Text("Initial state of new values") },
            trailingContent = {
                Switch(checked = defaultChecked.state.value, onCheckedChange = { defaultChecked.update(it) })
            },
            modifier = Modifier.clickable { defaultChecked.update(!defaultChecked.state.value) },
        )
    }

    @Composable
    private fun defaultTextField() {
        // Used for DATE. It lists every DefaultTextOption entry by title, and the selection is
        // stored in defaultTextOption.
        val defaultText = rememberFieldState(createViewModel().defaultTextOption)
        FormDropdown(
            options = DefaultTextOption.entries,
            selected = defaultText.state.value,
            onSelected = { defaultText.update(it) },
            optionText = { it.title },
            leadingIcon = { Icon(Icons.Default.DateRange, contentDescription = null) },
            label = UiText(R.string.default_value),
        )
    }

    @Composable
    private fun defaultNumberField() {
        // Used for DATE_ONLY. It lists every DefaultNumberOption entry by title, and the selection
        // is stored in defaultNumberOption.
        val defaultNumber = rememberFieldState(createViewModel().defaultNumberOption)
        FormDropdown(
            options = DefaultNumberOption.entries,
            selected = defaultNumber.state.value,
            onSelected = { defaultNumber.update(it) },
            optionText = { it.title },
            leadingIcon = { Icon(Icons.Default.DateRange, contentDescription = null) },
            label = UiText(R.string.default_value),
        )
    }

    @Composable
    private fun defaultEnumField() {

        val listEnumerations by createViewModel().enumerations.collectAsState()
        val required by createViewModel().required.collectAsState()
        val defaultIds by createViewModel().defaultEnumerationIds.collectAsState()
        // Null and empty are distinct cases: null shows the last-used text, and an empty set shows
        // not-specified. Otherwise the field joins the ids of enumerations found in defaultIds, in
        // list order. For example, enumerations a, b, c with defaultIds {c, a} give "a, c", and
        // ids missing from the list are dropped.
        val label = if (defaultIds == null) {
            ResUtils.getString(R.string.last_used)
        } else if (defaultIds!!.isEmpty()) {
            ResUtils.getString(R.string.not_specified)
        } else {
            listEnumerations.filter { defaultIds!!.contains(it.id) }
                    .joinToString(transform = { it.id })
        }

        // The field cannot be typed into. A click opens the picker with the full enumeration list,
        // the current defaults and the required flag.
        FormTextField(
            label = UiText(R.string.default_value),
            value = label,
            onValueChange = {},
            leadingIcon = { Icon(Icons.Default.List, contentDescription = null) },
            onClick = { navigator.showDefaultEnumerationPicker(listEnumerations, defaultIds, required) },
        )
        // Keyed on Unit, so the effect is set up once each time this field enters composition.
        // onDispose runs when the field leaves, for example when the type leaves ENUM and
        // AnimatedVisibility removes it. It passes the view model's current enumerations and
        // required values, read at that moment.
        DisposableEffect(Unit) {
            onDispose {
                createViewModel().annotationEnumChanged(
                        createViewModel().enumerations.value, createViewModel().required.value)
            }
        }
    }

    @Composable
    private fun precisionField() {
        // The type is read here only to choose the input kind for the default value.
        val type = rememberFieldState(createViewModel().type)
        val defaultValue = rememberFieldState(createViewModel().defaultValueField)
        val error by createViewModel().defaultValueField.validity.collectAsState()
        // The input kind follows the AttributeType ordinal: 2 gives integer input, 3 gives decimal
        // input, and any other ordinal gives text. Reordering the enum constants changes which
        // type gets which input.
        FormTextField(
            label = UiText(R.string.default_value),
            value = defaultValue.state.value,
            onValueChange = { defaultValue.update(it) },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
            error = error,
            inputType = when (type.state.value.ordinal) {
                2 -> IntegerInput()
                3 -> DecimalInput()
                else -> TextInput()
            },
        )
    }

    @Composable
    private fun enumerationsField() {
        // The validity flow marks the field with an error while the enumeration list is not
        // acceptable to the view model.
        val enumerations by createViewModel().enumerations.collectAsState()
        val error by createViewModel().enumerations.validity.collectAsState()
        // only the first entries are listed in the field
        val text = if (enumerations.isEmpty()) {
            ""
        } else {
            // For example, with 12 entries the field lists the first 10 ids separated by commas,
            // while the trailing count reads 12.
            enumerations.take(10).joinToString(transform = { it.id })
        }
        // The text cannot be typed into. A click opens the enumeration editor with the whole
        // current list.
        FormTextField(
            label = UiText(R.string.enumerations),
            value = text,
            onValueChange = {},
            leadingIcon = { Icon(Icons.Default.List, contentDescription = null) },
            trailingIcon = { Text(enumerations.size.toString()) },
            error = error,
            onClick = { navigator.editEnumerations(enumerations) },
        )
    }

    @Composable
    private fun ColumnScope.typeSpecificFields() {
        // Each AnimatedVisibility block is tied to one condition on the current type and animates
        // its field in or out when the selector changes. The status dropdown sits outside those
        // blocks and appears for every type while the status flag is true.
        val type by createViewModel().type.collectAsState()
        // STRING, INTEGER and DOUBLE share one default value field, with its input kind chosen
        // inside precisionField.
        AnimatedVisibility(
                visible = listOf(AttributeType.STRING, AttributeType.INTEGER, AttributeType.DOUBLE).contains(type)) {
            precisionField()
        }
        AnimatedVisibility(visible = type == AttributeType.DATE) { defaultTextField() }
        AnimatedVisibility(visible = type == AttributeType.DATE_ONLY) { defaultNumberField() }
        AnimatedVisibility(visible = type == AttributeType.BOOLEAN) { defaultCheckedField() }
        AnimatedVisibility(visible = type == AttributeType.ENUM) { enumerationsField() }
        AnimatedVisibility(visible = type == AttributeType.AUTONUMBERING) { initialValueField() }
        if (ResUtils.getBoolean(R.bool.param_support_attribute_status, true)) {
            statusField()
        }
        AnimatedVisibility(visible = type == AttributeType.ENUM) { multipleChoiceField() }
        // Shown for every type whose isNumeric is true.
        AnimatedVisibility(visible = type.isNumeric) { unitField() }
        // DATE and DATE_ONLY each have their own note block. Since type holds one value at a time,
        // at most one note row is visible.
        AnimatedVisibility(visible = type == AttributeType.DATE) { noteField() }
        AnimatedVisibility(visible = type == AttributeType.DATE_ONLY) { noteField() }
    }

    @Composable
    private fun noteField() {
        val note = rememberFieldState(createViewModel().note)
        ListRow(
            headlineContent = { Text("Note") },
            supportingContent = { Text("Show a note with the value") },
            trailingContent = {
                Switch(checked = note.state.value, onCheckedChange = { note.update(it) })
            },
            modifier = Modifier.clickable { note.update(!note.state.value) },
        )
    }

    @Composable
    private fun statusField() {
        // Lists every AttributeStatus entry by title. It is reached only when the status resource
        // flag is true.
        val status = rememberFieldState(createViewModel().status)
        FormDropdown(
            options = AttributeStatus.entries,
            selected = status.state.value,
            onSelected = { status.update(it) },
            optionText = { it.title },
            leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
            label = UiText(R.string.status),
        )
    }

    @Composable
    private fun typeSelector() {

        createViewModel().editedAttribute.collectAsState()
        val typeState = rememberFieldState(createViewModel().type)
        // Basic types form the first, unlabeled group and are always present.
        val root = OptionGroup(null, createViewModel().basicTypes)
        val otherGroup = OptionGroup(null, createViewModel().otherTypes)
        // The extra unlabeled group is left out when otherTypes is empty. Media is likewise left
        // out when mediaTypes is empty, while feature properties are always listed.
        val otherSelector = if (createViewModel().otherTypes.isEmpty()) null else otherGroup
        val features = OptionGroup(UiText(R.string.feature_properties), createViewModel().featurePropertyTypes)
        val mediaGroup = OptionGroup(UiText(R.string.media), createViewModel().mediaTypes)
        val selectors = listOfNotNull(
                root,
                otherSelector,
                features,
                if (!createViewModel().mediaTypes.isEmpty()) mediaGroup else null)

        // Picking a type writes it to the view model. Every type-dependent block and the page-3
        // condition read that value.
        GroupedDropdown(
            groups = selectors,
            selected = typeState.state.value,
            onSelected = { typeState.update(it) },
            optionText = { getString(it.titleRes) },
            leadingIcon = { Icon(Icons.Default.Settings, contentDescription = null) },
            label = UiText(R.string.type),
        )
    }

    @Composable
    private fun ColumnScope.enumCoordinateFields() {

        val attribute by createViewModel().editedAttribute.collectAsState()
        val type by createViewModel().type.collectAsState()
        // Drawn first, so the enum and coordinate fields below it appear or disappear according to
        // its choice.
        typeSelector()
        // an edited attribute keeps the enum fields only when it already is an enum
        val isEnum = attribute.let { it == null || it.type == AttributeType.ENUM } &&
                type == AttributeType.ENUM
        // For example, editing a STRING attribute and switching the type to ENUM keeps this block
        // hidden. Adding a new attribute with type ENUM shows it.
        AnimatedVisibility(visible = isEnum) {
            defaultEnumField()
            // The required switch is shown here alongside the default enumeration while the enum
            // block is visible.
            requiredField()
        }
        AnimatedVisibility(
                visible = listOf(AttributeType.COORDINATE_X, AttributeType.COORDINATE_Y).contains(type)) {
            // Shown only for COORDINATE_X or COORDINATE_Y.
            coordinateSystemField()
        }
    }
}

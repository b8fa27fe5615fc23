/*
 * Shows a dialog for creating or editing a layer rule, with up to three tabs: a filter tab, a
 * style tab and a general tab. The filter and general tabs exist only when the view model reports
 * rules-style mode; otherwise the style tab is the only tab. The view model is built by a Hilt-fed
 * factory from the fragment arguments and four repositories. It owns the selected page, the rule,
 * its fields and the style section. Each composable binds one of those fields through
 * rememberEditableState and writes edits back into that state, while colour picking, condition
 * changes, paging and back presses are passed to view-model methods.
 */
package app.layers2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.dashboard.ui.ConditionEditor
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.StyleMode
import dagger.hilt.android.AndroidEntryPoint
import dq.PointShape
import app.screen.ScreenConfig
import app.ui4.AnalyticsParams
import app.ui.helpers.SettingsItem
import javax.inject.Inject
import locus.ui.helpers.rememberEditableState
import app.attachment.LinePattern
import app.attachment.SizeUnit
import app.ui.content.EditableState
import theme.LocalColors
import app.ui7.DropdownField
import app.ui7.Label
import app.ui7.NumberKeyboardOptions
import app.ui7.NumberKeyboardType
import app.ui7.StyledText
import app.ui7.TabPage
import app.ui7.TabbedScreen
import app.ui7.TextInputField
import app.ui7.TextKeyboardOptions
import app.ui7.VerticalSpace
import app.colors.ColorFormatter
import drawer.DialogConfig
import app.sensors.factory.LayerRepository
import app.sensors.factory.ProjectRepository
import app.sensors.factory.StyleRepository
import app.sensors.factory.UnitsRepository
import app.data.GeometryType
import app.layers2.LineStyleViewModel as LineStyleSection

/**
 * Fragment for adding/editing filter/style rules.
 */
@AndroidEntryPoint
internal class AddEditRuleFragment : HiltBaseFragment<RuleEditorViewModel>() {

    /**
     * Hilt injects these repositories when the fragment attaches, and the view-model factory below
     * reads all four, so the view model must not be requested before injection has run.
     */
    @Inject
    lateinit var projectRepository: ProjectRepository

    @Inject
    lateinit var layerRepository: LayerRepository

    @Inject
    lateinit var styleRepository: StyleRepository

    @Inject
    lateinit var unitsRepository: UnitsRepository

    // arguments of the edited rule
    private val ruleArgs by lazy {
        // This is evaluated only on first access, normally from the view-model factory, and
        // requireArguments throws if the fragment was created without an arguments bundle.
        RuleEditorArgs.fromBundle(requireArguments())
    }

    // style editor section matching the geometry of the layer
    private val styleSection: StyleSection by lazy {
        // The section is built once per fragment instance, and reading it forces the view model to
        // be created; renderStylePage picks its editor from the runtime type of this value.
        StyleSection.create(viewModel)
    }

    /**
     * factoryProducer is used only when no RuleEditorViewModel exists yet for this fragment, so an
     * existing view model keeps the arguments it was first built with.
     */
    override val viewModel: RuleEditorViewModel by viewModels(
        factoryProducer = {
            RuleEditorViewModel.Factory(
                ruleArgs,
                projectRepository,
                layerRepository,
                styleRepository,
                unitsRepository,
            )
        }
    )

    /**
     * The selected page index comes from the view model's flow, so tab clicks and back presses
     * take effect only through selectPage and onBack and the recomposition that follows.
     */
    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // prepare state
        val currentPage by viewModel.selectedPage.collectAsState()

        // filter page, available in rules mode only
        val filterPage = if (viewModel.styleMode is StyleMode.Rules) {
            // Each page keeps its own remembered scroll state, so switching tabs does not reset
            // the scroll position of the others.
            TabPage(
                title = { Label(StyledText(R.string.filter)) },
                scrollState = rememberScrollState(),
                content = { scrollState, padding -> renderFilterPage(scrollState, padding) },
            )
        } else {
            null
        }

        // style page
        val stylePage = TabPage(
            title = { Label(StyledText(R.string.style)) },
            scrollState = rememberScrollState(),
            content = { scrollState, padding -> renderStylePage(scrollState, padding) },
        )

        // general page, available in rules mode only
        val generalPage = if (viewModel.styleMode is StyleMode.Rules) {
            TabPage(
                title = { Label(StyledText(R.string.general)) },
                scrollState = rememberScrollState(),
                content = { scrollState, padding -> renderGeneralPage(scrollState, padding) },
            )
        } else {
            null
        }
        // listOfNotNull drops the missing pages and shifts the indices: in rules mode filter is 0,
        // style is 1 and general is 2, while in any other mode style becomes index 0, which the
        // view model's page index must match.
        val pages = listOfNotNull(filterPage, stylePage, generalPage)

        BackHandler {
            // The back press is handed to the view model together with the current page index, so
            // it decides whether to change page or leave.
            viewModel.onBack(currentPage)
        }

        // prepare page's content
        TabbedScreen(
            if (viewModel.rule != null) {
                { RuleTopBar(viewModel, currentPage) }
            } else {
                // No top bar is shown while viewModel.rule is null.
                null
            },
            {
                // The tab index and the page index share the same numbering because both come from
                // the same pages list.
                TabRow(selectedTabIndex = currentPage) {
                    pages.forEachIndexed { index, page ->
                        Tab(
                            selected = index == currentPage,
                            onClick = { viewModel.selectPage(index) },
                            text = page.title,
                        )
                    }
                }
            },
            pages,
            currentPage,
        )
    }

    @Composable
    override fun createLayoutConfig(): ScreenConfig {
        return DialogConfig(1) {}
    }

    /**
     * Field that displays a color and lets the user pick a new one.
     *
     * @param titleRes Resource id of the field label.
     * @param icon Icon rendered in the field.
     * @param colorState State holding the color value.
     */
    @Composable
    fun renderColorField(
        titleRes: Int,
        icon: @Composable () -> Unit,
        colorState: EditableState,
    ) {
        // The field is display-only: typed input is ignored through the empty onValueChange, and a
        // click passes the same EditableState to pickColor, so the chosen colour is written into
        // that state. The value must be a Number and is converted to an Int colour before hex
        // formatting.
        TextInputField(
            label = StyledText(titleRes),
            value = ColorFormatter.toHex((colorState.state.value as Number).toInt(), true),
            onValueChange = {},
            leadingIcon = icon,
            onClick = { viewModel.pickColor(colorState) },
        )
    }

    /**
     * Page with the condition (filter) editor.
     */
    @Composable
    fun renderFilterPage(
        scrollState: ScrollState,
        padding: PaddingValues,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
                .padding(top = 16.dp),
        ) {
            // condition is null when there is no rule, and ConditionEditor receives that null.
            val condition = viewModel.rule?.condition
            // If the layer has no scheme, the editor gets an empty attribute list instead of null.
            val attributes = viewModel.layerHolder.layer.scheme
                ?.getVisibleAttributes(false)
                ?: emptyList()
            // Edits made in the editor go only to onConditionChanged; the condition read above is
            // just the starting value.
            ConditionEditor.Content(
                condition,
                attributes,
                state = viewModel.conditionState,
                onConditionChange = { viewModel.onConditionChanged(it) },
            )
        }
    }

    /**
     * Switch that enables or disables the rule.
     */
    @Composable
    fun renderRuleToggle() {
        // The switch and the row click both flip the same state, which must hold a Boolean or the
        // casts below throw.
        val toggleState = rememberEditableState(viewModel.ruleEnabled)
        SettingsItem(
            title = RuleToggleTitle,
            subtitle = RuleToggleSubtitle,
            trailing = {
                Switch(
                    checked = toggleState.state.value as Boolean,
                    onCheckedChange = { toggleState.state.value = it },
                )
            },
            modifier = Modifier.clickable(
                onClick = { toggleState.state.value = !(toggleState.state.value as Boolean) }
            ),
        )
    }

    /**
     * Switch that shows or hides the extended options of a line style.
     */
    @Composable
    fun renderLineToggle(section: LineStyleSection) {
        // The same toggle pattern as the rule switch, bound to extendedOptionsEnabled, which
        // renderLineStyle also collects to show or hide the extra fields.
        val toggleState = rememberEditableState(section.extendedOptionsEnabled)
        SettingsItem(
            title = LineToggleTitle,
            subtitle = LineToggleSubtitle,
            trailing = {
                Switch(
                    checked = toggleState.state.value as Boolean,
                    onCheckedChange = { toggleState.state.value = it },
                )
            },
            modifier = Modifier.clickable(
                onClick = { toggleState.state.value = !(toggleState.state.value as Boolean) }
            ),
        )
    }

    /**
     * Style editor for lines.
     */
    @Composable
    fun ColumnScope.renderLineStyle(section: LineStyleSection) {
        // The width field object is kept because both its value state and its error flow are
        // passed to renderSizeField.
        val width = section.width
        // The preview comes first, so it sits at the top of the scrolling column.
        renderPreview(section, section.layerStyle.geometryType)
        val patternState = rememberEditableState(section.pattern)
        renderPatternField(R.string.pattern, patternState)
        renderSizeField(
            R.string.width,
            LineWidthIcon,
            rememberEditableState(width),
            width.error.collectAsState(),
            rememberEditableState(section.units),
        )
        // The swatch box and the hex field read the same colorState, so picking a colour updates
        // both.
        val colorState = rememberEditableState(section.color)
        renderColorField(
            R.string.color,
            {
                Box(
                    Modifier
                        .size(24.dp)
                        .background(Color((colorState.state.value as Number).toInt()))
                )
            },
            colorState,
        )
        renderLineToggle(section)

        // extended options are visible only when enabled
        val extendedOptions = section.extendedOptionsEnabled.collectAsState()
        // The ColumnScope receiver is needed for this AnimatedVisibility overload. Both extended
        // blocks follow the same collected flag, so they appear and disappear together.
        AnimatedVisibility(visible = extendedOptions.value) {
            val decorationColorState = rememberEditableState(section.decorationColor)
            renderColorField(
                R.string.stroke_color,
                {
                    Box(
                        Modifier
                            .size(24.dp)
                            .background(Color((decorationColorState.state.value as Number).toInt()))
                    )
                },
                decorationColorState,
            )
        }
        // The stroke pattern uses the default icon of renderPatternField, which previews the
        // pattern currently selected.
        AnimatedVisibility(visible = extendedOptions.value) {
            renderPatternField(
                R.string.stroke_pattern,
                rememberEditableState(section.decorationPattern),
            )
        }
    }

    /**
     * Text field with the name of the rule.
     */
    @Composable
    fun renderNameField() {
        // nameState holds the value, while the error comes from the field's own error flow, so
        // error text is shown only when the view model sets it.
        val nameState = rememberEditableState(viewModel.nameField)
        val nameError by viewModel.nameField.error.collectAsState()
        TextInputField(
            label = StyledText(R.string.name),
            value = nameState.state.value as String,
            onValueChange = { nameState.state.value = it },
            leadingIcon = NameIcon,
            error = nameError,
            keyboardOptions = TextKeyboardOptions(),
        )
    }

    /**
     * Selector of a line pattern.
     *
     * @param titleRes Resource id of the field label.
     * @param patternState State holding the selected pattern.
     * @param icon Icon with the preview of the selected pattern.
     */
    @Composable
    fun renderPatternField(
        titleRes: Int,
        patternState: EditableState,
        icon: @Composable () -> Unit = {
            Icon(
                painter = painterResource((patternState.state.value as LinePattern).iconRes),
                contentDescription = null,
            )
        },
    ) {
        // The primary text colour is read once here and used both for the item previews and,
        // through LocalContentColor, for the leading icon.
        val iconColor = LocalColors.current.primaryText
        // Every LinePattern entry is offered; the selected value is written straight into
        // patternState.
        DropdownField(
            items = LinePattern.entries,
            selected = patternState.state.value,
            onSelect = { patternState.state.value = it },
            itemIcon = { LinePatternPainter(it as LinePattern, iconColor) },
            leadingIcon = {
                CompositionLocalProvider(LocalContentColor provides iconColor) {
                    // A custom icon passed by the caller is also tinted with the provided content
                    // colour.
                    icon()
                }
            },
            label = StyledText(titleRes),
        )
    }

    /**
     * Selector of a point shape.
     */
    @Composable
    fun renderShapeField(section: PointStyleSection) {
        // The shape is read into a local for the selected value, while the leading icon reads the
        // state again, so both show the current shape after a change.
        val shapeState = rememberEditableState(section.shape)
        val shape = shapeState.state.value as PointShape
        // Items get no icon here, so only the leading icon previews a shape.
        DropdownField(
            items = PointShape.entries,
            selected = shape,
            onSelect = { shapeState.state.value = it },
            itemIcon = { null },
            leadingIcon = {
                Icon(
                    painter = painterResource((shapeState.state.value as PointShape).iconRes),
                    contentDescription = null,
                )
            },
            label = StyledText(R.string.shape),
        )
    }

    /**
     * Style editor for points.
     */
    @Composable
    fun renderPointStyle(section: PointStyleSection) {
        // Point styles edit size and stroke width, and both size fields take their unit selector
        // from section.units.
        val strokeWidth = section.strokeWidth
        val units = section.units
        val size = section.size
        renderPreview(section, section.layerStyle.geometryType)
        renderShapeField(section)
        // Size errors come from the size field's own error flow, collected as Compose State.
        renderSizeField(
            R.string.size,
            PointSizeIcon,
            rememberEditableState(size),
            size.error.collectAsState(),
            rememberEditableState(units),
        )
        val colorState = rememberEditableState(section.color)
        renderColorField(
            R.string.color,
            {
                Box(
                    Modifier
                        .size(24.dp)
                        .background(Color((colorState.state.value as Number).toInt()))
                )
            },
            colorState,
        )
        // This second size field is bound to the same units as the size above, so the units apply
        // to both values.
        renderSizeField(
            R.string.stroke_width,
            PointStrokeWidthIcon,
            rememberEditableState(strokeWidth),
            strokeWidth.error.collectAsState(),
            rememberEditableState(units),
        )
        val strokeColorState = rememberEditableState(section.strokeColor)
        renderColorField(
            R.string.stroke_color,
            {
                Box(
                    Modifier
                        .size(24.dp)
                        .background(Color((strokeColorState.state.value as Number).toInt()))
                )
            },
            strokeColorState,
        )
    }

    /**
     * Style editor for areas.
     */
    @Composable
    fun renderAreaStyle(section: AreaStyleSection) {
        val strokeWidth = section.strokeWidth
        // Areas show preview, fill colour, stroke pattern, stroke width and stroke colour in that
        // order.
        renderPreview(section, section.layerStyle.geometryType)
        val colorState = rememberEditableState(section.color)
        renderColorField(
            R.string.color,
            {
                Box(
                    Modifier
                        .size(24.dp)
                        .background(Color((colorState.state.value as Number).toInt()))
                )
            },
            colorState,
        )
        renderPatternField(R.string.stroke_pattern, rememberEditableState(section.strokePattern))
        renderSizeField(
            R.string.stroke_width,
            AreaStrokeWidthIcon,
            rememberEditableState(strokeWidth),
            strokeWidth.error.collectAsState(),
            rememberEditableState(section.units),
        )
        val strokeColorState = rememberEditableState(section.strokeColor)
        renderColorField(
            R.string.stroke_color,
            {
                Box(
                    Modifier
                        .size(24.dp)
                        .background(Color((strokeColorState.state.value as Number).toInt()))
                )
            },
            strokeColorState,
        )
    }

    /**
     * Page with general settings of the rule.
     */
    @Composable
    fun renderGeneralPage(
        scrollState: ScrollState,
        padding: PaddingValues,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
                .padding(top = 16.dp),
        ) {
            renderNameField()
            renderRuleToggle()
        }
    }

    /**
     * Numeric field with a units selector.
     *
     * @param titleRes Resource id of the field label.
     * @param icon Icon rendered in the field.
     * @param valueState State holding the entered value.
     * @param errorState Error of the entered value.
     * @param unitsState State holding the selected units.
     */
    @Composable
    fun renderSizeField(
        titleRes: Int,
        icon: @Composable () -> Unit,
        valueState: EditableState,
        errorState: State<StyledText?>,
        unitsState: EditableState,
    ) {
        // The Row splits its width 2:1, so the number field takes two thirds and the unit selector
        // one third.
        Row {
            // The value state must hold a String; the positive-number keyboard only limits input,
            // and the error comes from errorState.
            TextInputField(
                label = StyledText(titleRes),
                value = valueState.state.value as String,
                onValueChange = { valueState.state.value = it },
                leadingIcon = icon,
                trailingIcon = {
                    IconButton(onClick = { valueState.state.value = "" }) {
                        // The clear button sets an empty string rather than null, so the String
                        // cast above still holds.
                        Icon(Icons.Default.Clear, contentDescription = null)
                    }
                },
                error = errorState.value,
                keyboardOptions = NumberKeyboardOptions(NumberKeyboardType.POSITIVE),
                modifier = Modifier.weight(2f),
            )
            // Every SizeUnit entry is offered, and only the selector gets end padding, since the
            // text field is first in the row.
            DropdownField(
                items = SizeUnit.entries,
                selected = unitsState.state.value,
                onSelect = { unitsState.state.value = it },
                itemIcon = { null },
                label = StyledText(R.string.units),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
            )
        }
    }

    /**
     * Preview of the edited style.
     *
     * @param section Section with the edited style.
     * @param geometry Geometry type of the layer.
     */
    @Composable
    fun renderPreview(
        section: StyleSection,
        geometry: GeometryType,
    ) {
        // The preview redraws whenever the section emits a new list of preview styles.
        val styles by section.previewStyles.collectAsState()
        // The preview is given a fixed height of 96 dp so the controls below it keep their
        // position.
        StylePreview(
            geometry,
            styles,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(96.dp),
        )
        // The spacing values place the italic caption below the preview and separate it from the
        // first field.
        VerticalSpace(16.dp)
        Label(
            StyledText(R.string.preview),
            fontStyle = FontStyle.Italic,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        VerticalSpace(12.dp)
    }

    /**
     * Page with the style editor.
     */
    @Composable
    fun renderStylePage(
        scrollState: ScrollState,
        padding: PaddingValues,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
                .padding(top = 16.dp),
        ) {
            // The section's runtime type picks the editor; any other section type leaves the style
            // page empty.
            when (val section = styleSection) {
                is PointStyleSection -> renderPointStyle(section)
                is LineStyleSection -> renderLineStyle(section)
                is AreaStyleSection -> renderAreaStyle(section)
                else -> {}
            }
        }
    }

    override fun getContent(): AnalyticsParams {
        // Fixed analytics values for this screen, passed through as they stand.
        return AnalyticsParams(12, "Add/edit rule", "AddEditRuleFragment", null, null)
    }

    /**
     * stepIndex casts the state value to Int, so passing a state holding any other type throws
     * ClassCastException.
     */
    companion object {

        /** The index of the page shown, read from the state that [renderContent] collects. */
        @JvmStatic
        fun stepIndex(currentPage: State<*>): Int = currentPage.value as Int
    }
}

/*
 * Renders a scrollable editor for one label's settings: a preview of text drawn at the label's
 * size, an on/off switch for attribute labels with a hint when no attributes exist, an attribute
 * list, a size field with a slider, and a color field. renderContent collects the label state and
 * the attribute list from the view model and hands the same values to each section. Attribute and
 * size edits go straight to view model setters, while color changes arrive through the injected
 * navigator's picker, which calls back into the view model.
 */
package app.dispatch7

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.colors.ColorUtils
import app.common.ResourceStrings
import app.sensors.factory.Navigator
import app.toolbar.HeaderAction
import app.ui.ColorSwatchContent
import app.ui7.ContentSection
import app.ui7.EditableLabel
import app.ui7.DateRangeMode as NumberInputMode
import app.ui7.NumberKeyboardType
import app.ui7.SizeSlider
import app.ui7.StyledText
import app.ui7.TitleSwitcher
import app.ui7.bulletList
import app.ui7.ComposablesKt.Companion.configurableSurface
import app.ui7.spacer as weightedColumnSpacer
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.Labels
import drawer.DrawerLayoutConfig
import javax.inject.Inject
import kotlin.math.roundToInt
import theme.AppTheme
import usb.serial.UsbSerialReader
import app.ui7.LabelSpec

/**
 * Fragment for editing label settings.
 */

class LabelEditorFragment :
    BaseHiltFragment<LabelsEditorViewModel>() {

    /**
     * Used by colorPicker to open the color chooser when the color field is clicked.
     */
    @Inject
    lateinit var navigator: Navigator

    override val viewModel: LabelsEditorViewModel by viewModels()

    private val projectResolver: ProjectResolver by lazy { viewModel.projectResolver }

    @Composable
    override fun renderContent(content: () -> Unit) {
        // Collect state from ViewModel
        val uiState by viewModel.labelsState.collectAsState()
        // The same attribute list drives both the switch section and the picker, so both always
        // show the same attributes.
        val attributes by viewModel.attributesState.collectAsState()

        // Sections appear top to bottom in the order they are called here.
        ContentSection(scrollState = rememberScrollState()) {
            labelPreview(uiState)
            attributesSection(uiState, attributes)
            attributePicker(uiState, attributes)
            sizeSelector(uiState)
            // Passing the setter reference means the navigator's callback writes the chosen color
            // directly to the view model.
            colorPicker(uiState.color, viewModel::setTextColor)
        }
    }

    @Composable
    override fun createLayoutConfig(): UsbSerialReader = DrawerLayoutConfig.DEFAULT

    /**
     * Generic attribute picker (String ID -> String name).
     */
    @Composable
    fun attributePicker(
        label: Labels,
        attrList: List<Attribute>,
    ) {
        // only a single matching attribute counts as selected
        val selected = attrList.singleOrNull { it.id == label.attributeId }
        // Choosing an item stores only its id; the displayed name comes from itemText.
        bulletList(
            items = attrList,
            selectedItem = selected,
            onItemChange = { viewModel.setAttributeId(it.id) },
            itemText = { it.name },
            leadingIcon = {},
            label = StyledText(R.string.attribute),
        )
    }

    /**
     * Color field with a color swatch preview.
     */
    @Composable
    fun colorPicker(
        colorInt: Int,
        onColorChange: (Int) -> Unit,
    ) {
        // Typed input is ignored, so the hex text changes only when the navigator's picker returns
        // a color through onColorChange.
        EditableLabel(
            title = LabelSpec(R.string.color),
            text = ColorUtils.toHexString(colorInt, true),
            onValueChange = {},
            leadingIcon = { ColorSwatchContent(colorInt) },
            onClick = { navigator.pickColor(colorInt, onColorChange) },
        )
    }

    /**
     * Size field with a size preview.
     */
    @Composable
    fun sizeSelector(label: Labels) {
        // The size is rounded for the text and slider, e.g. 12.6 shows as 13, while labelPreview
        // draws with the unrounded value.
        val size = label.size.roundToInt()
        // The text field and the slider both report through setSize, and the keyboard is limited
        // to the positive-number input mode.
        EditableLabel(
            title = LabelSpec(R.string.size),
            text = size.toString(),
            onValueChange = { viewModel.setSize(it) },
            leadingIcon = {},
            previewContent = { SizeSlider(size, onSizeChange = { viewModel.setSize(it) }) },
            keyboardType = NumberKeyboardType(NumberInputMode.POSITIVE),
        )
    }

    /**
     * Preview box showing how the label text will appear.
     */
    @Composable
    fun labelPreview(label: Labels) {
        // The preview shows a fixed resource string, not the label's own text.
        val previewText = ResourceStrings.getString(R.string.preview)
        val textMeasurer = rememberTextMeasurer()
        // The canvas has a fixed 96dp height and clips to its bounds, so large font sizes are cut
        // off instead of growing the layout.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(96.dp)
                .clipToBounds(),
        ) {
            drawText(
                textMeasurer = textMeasurer,
                text = previewText,
                style = TextStyle(fontSize = label.size.sp),
            )
        }
        weightedColumnSpacer(8f)
    }

    /**
     * Switch header for attribute labels, with a hint when no attributes exist.
     */
    @Composable
    fun attributesSection(
        label: Labels,
        attrList: List<Attribute>,
    ) {
        val attrListAvailable = attrList.isNotEmpty()
        // An empty attributeId means attribute labels are off; any other value turns the switch
        // on.
        val attrListActive = label.attributeId.isNotEmpty()

        TitleSwitcher(
            enabled = attrListActive,
            onIconClick = { enabled ->
                viewModel.setAttributeId(if (enabled) attrList.first().id else "")
            },
            iconEnabled = attrListAvailable,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        )

        // The hint is shown only when there are no attributes, which is also when the switch icon
        // is disabled.
        if (!attrListAvailable) {
            configurableSurface(
                text = StyledText(R.string.first_add_attribute),
                color = AppTheme.colorsLocal.current.state.primary,
                style = AppTheme.typographyLocal.current.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 4.dp, end = 20.dp),
            )
        }
    }

    /**
     * No header action is shown for this screen.
     */
    override fun getHeaderAction(): HeaderAction? = null
}

/*
 * Edits a track line style in a dialog whose controls come from an inflated layout and are filled
 * from a style passed in the arguments or restored from saved state. createDialog2 reads the
 * arguments, binds every control, calls populateControls to load values, then picks the flipper
 * page through the PageSelector view model and builds the dialog. Each checkbox change runs
 * onAction, which recomputes which controls are enabled and then refreshes the preview through
 * updateOverview and collectStyle. collectStyle writes control values into the working lineStyle,
 * and onSaveInstanceState serializes its result so a recreated dialog restores the edited values.
 */
package app.linestyle

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import lf.MapUtils.Companion.createStyleItem
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.drawing.toPathGroups
import app.errors.ErrorReporter
import app.handler.AppTaskHandler
import app.listitem.ItemListAdapter2 as ItemListAdapter
import app.listitem.ListItemParams
import app.util9.AppUtils
import app.styles.ArrowStyle
import styles.LineStyleType
import app.support2.MapUtils
import app.ui4.ActionListener
import app.ui4.AnalyticsParams
import app.ui4.CheckedChangeListener
import app.ui8.NumberStepperView
import app.ui8.NumericMode
import app.views.prepareFlipper
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.data.tracks.style.LineStyleOverview
import com.dradenia.locus.settings.Prefs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle
import route.WarningPath
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Acts as the ActionListener through onAction and as the checked-change listener for the base,
 * symbol, outline and fill checkboxes, so any of those toggles funnels into the same
 * enable-and-preview refresh.
 */
class LineStyleEditDialog : BaseDialogFragment(), ActionListener,
    CompoundButton.OnCheckedChangeListener {

    // psd for "use folder style" option
    lateinit var psdUseFolderStyle: AppTaskHandler.Handle2<CompoundButton>

    /**
     * Holds the folder-style page and the editor page; which child is displayed comes from
     * viewModel.pageState.
     */
    lateinit var vfContainer: ViewFlipper
    /**
     * Scrolled back to the top whenever the page changes, and its scroll events drive
     * ScrollElevationListener.
     */
    lateinit var scrollView: ScrollView

    /**
     * Preview of the edited style, redrawn on every onAction call with the output of collectStyle.
     */
    lateinit var overview: LineStyleOverview
    lateinit var baseCheckBox: CheckBox
    lateinit var baseColorPicker: ColorPickerPanelView
    lateinit var symbolCheckBox: CheckBox
    lateinit var symbolColorPicker: ColorPickerPanelView
    lateinit var symbolSpinner: Spinner
    lateinit var coloringSpinner: Spinner
    lateinit var coloringEditButton: ImageButton
    /**
     * Steps the line width; its value, converted to Float, is what collectStyle writes as the
     * width.
     */
    lateinit var widthPanel: NumberStepperView
    lateinit var unitsSpinner: Spinner
    lateinit var outlineCheckBox: CheckBox
    lateinit var outlineColorPicker: ColorPickerPanelView
    lateinit var fillCheckBox: CheckBox
    lateinit var fillColorPicker: ColorPickerPanelView

    // check if we should work with folder style
    var useFolderStyle: Boolean = false

    // style passed in for editing
    var folderStyle: GeoDataStyle? = null

    // modified item
    @JvmField
    var lineStyle: LineStyle? = null

    // input - request code
    var requestCode: Int = 0

    // input - folder id
    var folderId: Long = 0L

    // allow use of units
    var allowUnits: Boolean = false

    // allow usage of fill color
    var allowFill: Boolean = false

    /**
     * Carries the current page index as a flow, which createDialog2 collects in the dialog's
     * lifecycleScope.
     */
    val viewModel by viewModels<PageSelector>()

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // A missing folder id defaults to -1, which later hides the folder-style toggle; fill
        // defaults to allowed and units to disallowed.
        requestCode = requireArguments().getInt("EXTRA_REQUEST_CODE")
        folderId = requireArguments().getLong("EXTRA_FOLDER_ID", -1L)
        allowUnits = requireArguments().getBoolean("EXTRA_ALLOW_USE_UNITS", false)
        allowFill = requireArguments().getBoolean("EXTRA_ALLOW_USE_FILL", true)
        // A fresh dialog takes the style and folder choice from the arguments; a recreated one
        // takes them from the bundle written by onSaveInstanceState, so unsaved edits come back
        // instead of the original input.
        if (savedInstanceState == null) {
            folderStyle = AppUtils.parseGeoDataStyle(requireArguments().getByteArray("EXTRA_STYLE"))
            useFolderStyle = requireArguments().getBoolean("EXTRA_USE_FOLDER", false)
        } else {
            folderStyle = AppUtils.parseGeoDataStyle(savedInstanceState.getByteArray("EXTRA_STYLE"))
            useFolderStyle = savedInstanceState.getBoolean("EXTRA_USE_FOLDER")
        }

        // build main view
        @LayoutRes val resId = R.layout.line_style_edit_dialog
        val view = LayoutInflater.from(context).inflate(resId, null)

        // set "use folder style" psd
        psdUseFolderStyle = AppTaskHandler.Handle2(
            view.findViewById(R.id.toggle_use_folder_style))
        psdUseFolderStyle.secondary.text = ResourceStrings.getString(R.string.use_folder_style).orEmpty()
        psdUseFolderStyle.listener = CheckedChangeListener(this, 9)

        // editor views
        vfContainer = view.findViewById(R.id.view_flipper_line_style)
        scrollView = view.findViewById(R.id.scroll_view_content)
        scrollView.setOnScrollChangeListener(ScrollElevationListener(this))

        // config pages
        if (folderId < 0L) {
            // Without a folder id there is nothing to inherit from, so the folder option is
            // switched off and its toggle hidden, which also makes the editor page the one shown
            // below.
            useFolderStyle = false
            psdUseFolderStyle.primary.visibility = View.GONE
        } else {
            // The folder page preview is built from the default track line style in Prefs, not
            // from the style in the arguments; an exception while copying it is only printed,
            // leaving the empty style to be shown.
            val folderStyle = GeoDataStyle("").apply {
                try {
                    Prefs.trackDefLineStyle.copyLineStyle(this)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            val overview2 = view.findViewById<LineStyleOverview>(
                R.id.track_style_line_overview_folder)
            overview2.setStyle(folderStyle, true)
        }

        // prepare line style container
        val container = view.findViewById<View>(R.id.container_line_style)
        overview = container.findViewById(R.id.track_style_line_overview)

        // base color
        baseCheckBox = container.findViewById(R.id.checkbox_base)
        baseCheckBox.setOnCheckedChangeListener(this)
        baseColorPicker = container.findViewById(R.id.color_picker_base)
        baseColorPicker.setOnClickListener(EditorClickListener(this, 2))

        // symbol color
        symbolCheckBox = container.findViewById(R.id.checkbox_symbol)
        symbolCheckBox.setOnCheckedChangeListener(this)
        symbolColorPicker = container.findViewById(R.id.color_picker_symbol)
        symbolColorPicker.setOnClickListener(EditorClickListener(this, 3))

        // symbol type
        symbolSpinner = container.findViewById(R.id.spinner_symbol)

        // line coloring
        coloringSpinner = container.findViewById(R.id.spinner_line_coloring)
        coloringEditButton = container.findViewById(R.id.image_button_line_coloring_edit)
        IconBuilder().also { builder ->
            builder.iconRes = R.drawable.ic_edit
            builder.applyTo(coloringEditButton)
        }
        coloringEditButton.setOnClickListener(EditorClickListener(this, 4))

        // line width
        widthPanel = NumberStepperView(
            container.findViewById<View>(R.id.panel_less_more_width)!!,
            ResourceStrings.getString(R.string.width))
        // Bounds 1..100000, step 1 and integer mode set here are kept by populateControls, which
        // replaces only the starting value of 12 with the loaded width.
        widthPanel.setup(1.0, 100000.0, 1.0, 12.0, NumericMode.INTEGER)
        widthPanel.listener = StylePickerCallback(this, 0)
        unitsSpinner = container.findViewById(R.id.spinner_width_units)

        // outline
        outlineCheckBox = container.findViewById(R.id.checkbox_outline)
        outlineCheckBox.setOnCheckedChangeListener(this)
        outlineColorPicker = container.findViewById(R.id.color_picker_outline)
        outlineColorPicker.setOnClickListener(EditorClickListener(this, 0))

        // fill
        fillCheckBox = container.findViewById(R.id.checkbox_fill)
        fillCheckBox.setOnCheckedChangeListener(this)
        fillColorPicker = container.findViewById(R.id.color_picker_fill)
        fillColorPicker.setOnClickListener(EditorClickListener(this, 1))

        // populate controls with data
        populateControls()

        // set info about usage of folder style
        psdUseFolderStyle.setChecked2(useFolderStyle)

        // update view flipper
        viewModel.showPage(if (!useFolderStyle) 1 else 0)
        // Page 0 is requested when the folder style is in use and page 1 otherwise; the flipper is
        // prepared before the collector below starts setting displayedChild.
        vfContainer.prepareFlipper()

        // install listeners
        viewModel.pageState.onEach {
            // Each emitted page index resets the scroll to the top before switching the flipper
            // child; the value is cast to Int, so the flow has to emit integers.
            scrollView.smoothScrollTo(0, 0)
            vfContainer.displayedChild = it as Int
        }.launchIn(lifecycleScope)

        // build dialog
        val dialog = DialogBuilder(requireContext(), true)
            .also { it.contentComposable = composableLambdaInstance(-1842651245, true, @Composable {
                PageSelectorScreen(
                    this.viewModel.pageState
                )
            } ) }
            .apply { customView = view }
            .apply { setPositive(R.string.save, StylePickerCallback(this@LineStyleEditDialog, 5)) }
            .apply { setCancel() }
            .apply { dialogOverride = ChoiceAction(this@LineStyleEditDialog, 0) }
            .buildWithStyle(displayStyle == PresentationMode.FULLSCREEN)

        return dialog
    }

    override fun defaultDisplayStyle(): PresentationMode {
        // Tablets get the default presentation and phones fullscreen, and createDialog2 passes the
        // fullscreen case to buildWithStyle.
        return if (ResourceStrings.getBoolean(R.bool.isTablet, true)) {
            PresentationMode.DEFAULT
        } else PresentationMode.FULLSCREEN
    }

    /**
     * Recomputes enabled states from the checkboxes and lineStyle.f, then redraws the preview.
     * isFillEnabled is true only with the symbol box unchecked and lineStyle.f equal to SIMPLE;
     * isOutlineEnabled further needs the fill box checked. Example: base off, symbol off, SIMPLE
     * and fill checked give both true, so the base picker is disabled (false || (true && false));
     * unchecking fill makes isOutlineEnabled false and re-enables the base picker.
     */
    override fun onAction() {
        // load data
        val isBaseEnabled = baseCheckBox.isChecked
        val isSymbolEnabled = symbolCheckBox.isChecked
        val isFillEnabled = if (!isSymbolEnabled) {
            lineStyle!!.f == LineStyleType.SIMPLE
        } else false
        val isOutlineEnabled = if (isFillEnabled) {
            fillCheckBox.isChecked
        } else false

        // toggle color pickers
        baseColorPicker.isEnabled = isBaseEnabled || (!isSymbolEnabled && !isOutlineEnabled)
        symbolColorPicker.isEnabled = isSymbolEnabled

        // toggle symbol spinner
        symbolSpinner.isEnabled = isSymbolEnabled

        // toggle style spinner
        coloringSpinner.isEnabled = isBaseEnabled || isSymbolEnabled
        // Only BY_ALTITUDE coloring has extra settings to edit (the manual altitude range).
        coloringEditButton.isEnabled = coloringSpinner.isEnabled
                && lineStyle?.f == LineStyleType.BY_ALTITUDE

        // toggle outline
        outlineCheckBox.isEnabled = isBaseEnabled
        // The outline picker follows both the base box and the outline box, so unchecking base
        // greys it out even while outline stays checked.
        outlineColorPicker.isEnabled = isBaseEnabled && outlineCheckBox.isChecked

        // toggle fill and fill color
        fillCheckBox.isEnabled = isFillEnabled
        fillColorPicker.isEnabled = isOutlineEnabled

        // update overview panel
        updateOverview()
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Line style edit", "LineStyleEditFragment", null, null)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Which box changed doesn't matter: every registered checkbox triggers the same full
        // refresh.
        onAction()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The superclass state is saved first; then the toggle state and the serialized current
        // style go under the same keys createDialog2 reads on restore.
        super.onSaveInstanceState(outState)

        // save complex variables
        outState.putBoolean("EXTRA_USE_FOLDER", psdUseFolderStyle.extra.isChecked)
        outState.putByteArray("EXTRA_STYLE", collectStyle().asBytes)
    }

    /**
     * Needs lineStyle set by populateControls first. Writes every checkbox, color picker and the
     * width into lineStyle and returns a new GeoDataStyle whose e is assigned lineStyle. Spinner
     * choices are not written here, so symbol type, coloring and units reach lineStyle only
     * through other code.
     */
    fun collectStyle(): GeoDataStyle {
        lineStyle!!.apply {
            a = baseCheckBox.isChecked
            b = baseColorPicker.color
            c = symbolCheckBox.isChecked
            d = symbolColorPicker.color
            D = widthPanel.value.toFloat()
            F = outlineCheckBox.isChecked
            G = outlineColorPicker.color
            H = fillCheckBox.isChecked
            I = fillColorPicker.color
        }
        return GeoDataStyle().also {
            it.e = lineStyle
        }
    }

    fun updateOverview() {
        overview.setStyle(collectStyle(), false)
    }

    /**
     * Loads the editor from folderStyle.e, falling back to the default track style in Prefs when
     * it is null. Checkbox, color and width values are read from initStyle, while the symbol,
     * coloring and units selections are read from lineStyle, the copy made below. It ends with
     * onAction so enabled states and the preview match the loaded values.
     */
    fun populateControls() {
        var initStyle = folderStyle?.e
        if (initStyle == null) {
            val category = LogCategory.DEFAULT
            // The warning is only built and sent when the default category's minimum priority is 5
            // or lower.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, "LineStyleEditDialog"),
                    "setStyle(), try to set invalid style: $folderStyle", null)
            }
            initStyle = GeoDataStyle("").also { style ->
                Prefs.trackDefLineStyle.copyLineStyle(style)
            }.e
        }

        // create a copy
        try {
            lineStyle = initStyle!!.copy as LineStyle
        } catch (e: Exception) {
            // keep previous style if copy fails
        }

        // setup base and symbol
        baseCheckBox.isChecked = initStyle!!.a
        baseColorPicker.color = initStyle.b
        symbolCheckBox.isChecked = initStyle.c
        symbolColorPicker.color = initStyle.d

        // list of symbol icons
        val bitmapIconWidth = ScreenMetrics.dpToPx(100f).toInt()
        val iconList = arrayListOf(
            createLineStyleIcon(ArrowStyle.DOTTED, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.DASHED_1, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.DASHED_2, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.DASHED_3, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.SPECIAL_1, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.SPECIAL_2, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.SPECIAL_3, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.ARROW_1, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.ARROW_2, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.ARROW_3, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.CROSS_1, bitmapIconWidth),
            createLineStyleIcon(ArrowStyle.CROSS_2, bitmapIconWidth))

        // symbol type
        symbolSpinner.adapter = ListItemDisplayAdapter(requireContext(), iconList, 0)
        symbolSpinner.onItemSelectedListener = UnitSpinnerListener(this, iconList, 2)
        // The ordinal is used directly as the spinner position, so iconList must list the
        // ArrowStyle values in enum order; an ordinal outside the enum range leaves the default
        // selection.
        if (lineStyle!!.e.ordinal < ArrowStyle.entries.size) {
            symbolSpinner.setSelection(lineStyle!!.e.ordinal)
        }

        // line coloring
        val items = arrayListOf(
            createStyleItem(LineStyleType.SIMPLE),
            createStyleItem(LineStyleType.BY_SPEED),
            createStyleItem(LineStyleType.BY_SPEED_CHANGE),
            createStyleItem(LineStyleType.BY_ALTITUDE),
            createStyleItem(LineStyleType.BY_SLOPE),
            createStyleItem(LineStyleType.BY_ACCURACY),
            createStyleItem(LineStyleType.BY_HRM),
            createStyleItem(LineStyleType.BY_CADENCE))
        coloringSpinner.adapter = ItemListAdapter(requireContext(), items)
        coloringSpinner.onItemSelectedListener = UnitSpinnerListener(this,
            items, 0)
        // Matching is by identity against each item's tag and stops at the first hit; if no tag
        // matches, the spinner stays on its first entry, SIMPLE.
        for (i in 0 until items.size) {
            if (items[i].tag === lineStyle!!.f) {
                coloringSpinner.setSelection(i)
                break
            }
        }

        // setup unit value
        val initWidth = initStyle.D.toDouble()
        // Keeps the bounds, step and mode from createDialog2 and only swaps in the loaded width,
        // e.g. a stored 5.0f becomes a starting value of 5.0.
        widthPanel.setup(
            widthPanel.minValue, widthPanel.maxValue, widthPanel.step,
            initWidth, widthPanel.valueType)

        // line width units
        unitsSpinner.isEnabled = allowUnits
        // Ids 0 and 1 match the positions, so an ordinal of 0 for lineStyle.E selects the pixels
        // entry and 1 the meters entry; with allowUnits false the stored unit is still shown, just
        // not changeable.
        val unitsList = arrayListOf(
            ListItemParams(0L).apply {
                title = ResourceStrings.getString(R.string.pixels)!!
            },
            ListItemParams(1L).apply {
                title = ResourceStrings.getString(R.string.meters)!!
            })
        unitsSpinner.adapter = ItemListAdapter(requireContext(), unitsList)
        unitsSpinner.onItemSelectedListener = UnitSpinnerListener(this,
            unitsList, 1)
        unitsSpinner.setSelection(lineStyle!!.E.ordinal)

        // outline activation
        outlineCheckBox.isChecked = initStyle.F
        outlineColorPicker.color = initStyle.G

        // fill activation
        fillCheckBox.isChecked = initStyle.H
        fillColorPicker.color = initStyle.I

        // hide filling option
        if (!allowFill) {
            // Only hidden, not unchecked: the fill box keeps the loaded value and collectStyle
            // still writes it.
            fillCheckBox.visibility = View.GONE
            fillColorPicker.visibility = View.GONE
        }

        // runs an action to refresh overview view
        onAction()
    }

    companion object {

        /**
         * Renders a preview bitmap of one ArrowStyle and wraps it with a label in a ListItemParams
         * whose id is the ordinal. The sample style sets a to false and c to true, the fields
         * collectStyle fills from the base and symbol checkboxes, uses ColorPalette.icon at width
         * 5, and draws one horizontal line through the vertical middle of a bitmap that is width
         * by 24 dp.
         */
        fun createLineStyleIcon(
            lineType: ArrowStyle,
            width: Int,
        ): ListItemParams? {
            val style = LineStyle().apply {
                a = false
                c = true
                d = ColorPalette.icon
                e = lineType
                D = 5f
            }
            val height = ScreenMetrics.dpToPx(24f).toInt()

            // get line painter
            val bitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888
            )
            Canvas(bitmap).also { canvas ->
                val path = WarningPath(false).apply {
                    moveTo(0f, height / 2f, null, null)
                    lineTo(width.toFloat(), height / 2f, null)
                }.toPathGroups()
                LineStylePainter(style).drawPathGroups(
                    canvas, null, path, null, null
                )
            }

            // create icon container
            val text = when (lineType.ordinal) {
                0 -> ResourceStrings.getString(R.string.dotted)!!
                1 -> ResourceStrings.getString(R.string.dashed) + " 1"
                2 -> ResourceStrings.getString(R.string.dashed) + " 2"
                3 -> ResourceStrings.getString(R.string.dashed) + " 3"
                4 -> ResourceStrings.getString(R.string.line_style_special) + " 1"
                5 -> ResourceStrings.getString(R.string.line_style_special) + " 2"
                6 -> ResourceStrings.getString(R.string.line_style_special) + " 3"
                7 -> ResourceStrings.getString(R.string.arrows) + " 1"
                8 -> ResourceStrings.getString(R.string.arrows) + " 2"
                9 -> ResourceStrings.getString(R.string.arrows) + " 3"
                10 -> ResourceStrings.getString(R.string.track_style_cross) + " 1"
                11 -> ResourceStrings.getString(R.string.track_style_cross) + " 2"
                else -> {
                    ErrorReporter.report()
                    return null
                }
            }

            return ListItemParams(lineType.ordinal.toLong()).apply {
                title = text
                extra = bitmap
            }
        }
    }
}

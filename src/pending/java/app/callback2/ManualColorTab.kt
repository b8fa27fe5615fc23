/*
 * Builds the manual color tab, where a color is typed as hex, as red/green/blue or as
 * hue/saturation/value. Each entry form has its own preview panel and Set button, and one opacity
 * slider is shared by all three. The fields start from host.color. Any text edit or slider move
 * calls updateFromInputs, which re-parses all seven fields and repaints every panel. A Set button
 * then passes its panel's color, alpha included, to host.selectColor.
 */
package app.callback2

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView
import com.dradenia.gis.t4gis.R
import com.google.android.material.slider.Slider
import app.colors.ColorUtils
import app.parse.ValueParser
import views.ViewUtils

class ManualColorTab(
    val host: ColorPickerHost
) : View.OnClickListener,
    TextWatcher {

    @JvmField val root: ViewGroup

    val hexEdit: EditText
    val hexSetButton: Button
    val redEdit: EditText
    val greenEdit: EditText
    val blueEdit: EditText
    val rgbSetButton: Button
    val hueEdit: EditText
    val saturationEdit: EditText
    val valueEdit: EditText
    val opacitySlider: Slider
    val hexPanel: ColorPickerPanelView
    val rgbPanel: ColorPickerPanelView
    val hsvPanel: ColorPickerPanelView
    val hsvSetButton: Button

    init {

        // initialize root view
        root = View.inflate(host.context, R.layout.view_color_picker_manual_tab, null)
            as ViewGroup

        // assign view references
        hexEdit = root.findViewById(R.id.edit_text_hex)
        hexSetButton = root.findViewById(R.id.button_hex_set)
        redEdit = root.findViewById(R.id.edit_text_r)
        greenEdit = root.findViewById(R.id.edit_text_g)
        blueEdit = root.findViewById(R.id.edit_text_b)
        rgbSetButton = root.findViewById(R.id.button_rgb_set)
        hueEdit = root.findViewById(R.id.edit_text_h)
        saturationEdit = root.findViewById(R.id.edit_text_s)
        valueEdit = root.findViewById(R.id.edit_text_v)
        opacitySlider = root.findViewById(R.id.slider_opacity)
        hexPanel = root.findViewById(R.id.color_view_hex)
        rgbPanel = root.findViewById(R.id.color_view_rgb)
        hsvPanel = root.findViewById(R.id.color_view_hsv)
        hsvSetButton = root.findViewById(R.id.button_hsv_set)

        // set active color values
        hexEdit.setText(ColorUtils.toHexString(host.color, false))
        redEdit.setText(Color.red(host.color).toString())
        greenEdit.setText(Color.green(host.color).toString())
        blueEdit.setText(Color.blue(host.color).toString())
        val tmpHsv = FloatArray(3)
        Color.colorToHSV(host.color, tmpHsv)
        // Hue is shown as whole degrees, and saturation and value as truncated percentages. For
        // example, a saturation of 0.456 shows as 45.
        hueEdit.setText(tmpHsv[0].toInt().toString())
        saturationEdit.setText((tmpHsv[1] * 100f).toInt().toString())
        valueEdit.setText((tmpHsv[2] * 100f).toInt().toString())

        // add listeners
        hexEdit.addTextChangedListener(this)
        hexSetButton.setOnClickListener(this)
        redEdit.addTextChangedListener(this)
        greenEdit.addTextChangedListener(this)
        blueEdit.addTextChangedListener(this)
        rgbSetButton.setOnClickListener(this)
        hueEdit.addTextChangedListener(this)
        saturationEdit.addTextChangedListener(this)
        valueEdit.addTextChangedListener(this)
        hsvSetButton.setOnClickListener(this)

        // initialize defaults
        ViewUtils.setupSlider(opacitySlider, Color.alpha(host.color), 255f) {
            // Each slider move recomputes all three panels with the new alpha.
            updateFromInputs(it.toInt())
        }
        // The text listeners were attached only after the fields were filled, so no text callback
        // has fired yet. This call paints all three panels once from the starting values.
        updateFromInputs(Color.alpha(host.color))
        root.tag = this
    }

    fun updateFromInputs(alpha: Int) {

        // RGB part
        val colorRgb = Color.argb(255,
            ValueParser.parseInt(0, redEdit.text.toString()),
            ValueParser.parseInt(0, greenEdit.text.toString()),
            ValueParser.parseInt(0, blueEdit.text.toString()))
        // Red, green and blue are built fully opaque and then given the slider's alpha. Each field
        // is parsed with 0 as the fallback passed to ValueParser.
        rgbPanel.color = ColorUtils.withAlpha(colorRgb, alpha)

        // HSV part
        val h = ValueParser.parseInt(0, hueEdit.text.toString()).toFloat()
        // Saturation and value are typed as percentages and divided by 100 to reach the 0..1 range
        // HSVToColor expects. For example, 50 becomes 0.5.
        val s = ValueParser.parseInt(0, saturationEdit.text.toString()).toFloat() / 100f
        val v = ValueParser.parseInt(0, valueEdit.text.toString()).toFloat() / 100f
        val colorHsv = Color.HSVToColor(floatArrayOf(h, s, v))
        hsvPanel.color = ColorUtils.withAlpha(colorHsv, alpha)

        // Hex part
        val hasHex = hexEdit.text.toString()
        // Hex text that fails to parse falls back to black in the hex panel.
        var colorHex = ColorUtils.parseColorOrDefault(Color.BLACK, hasHex)
        var alphaHex = alpha
        // an 8-digit hex value carries its own alpha, which is pushed to the slider
        if (hasHex.length == 8) {
            // ushr keeps the top 8 bits as an unsigned value, so even a negative packed int yields
            // 0..255. For example, 0x80FF0000 gives 128.
            alphaHex = colorHex.ushr(24)
            if (alphaHex != alpha) {
                // Comparing first leaves the slider untouched when the typed alpha already matches
                // it.
                opacitySlider.value = alphaHex.toFloat()
            }
        }
        // Hex text of any length other than 8 keeps the slider's alpha here.
        hexPanel.color = ColorUtils.withAlpha(colorHex, alphaHex)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // An edit in any of the seven fields recomputes all three panels, so the previews can show
        // three different colors at once.
        updateFromInputs(opacitySlider.value.toInt())
    }

    override fun onClick(view: View) {
        when(view) {

            // Each Set button takes its own panel's color, with the alpha that panel was given.
            hexSetButton -> host.selectColor(hexPanel.color)

            rgbSetButton -> host.selectColor(rgbPanel.color)

            hsvSetButton -> host.selectColor(hsvPanel.color)

        }
    }
}

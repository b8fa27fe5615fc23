/*
 * Builds the advanced color tab: an inflated view with a color picker, an opacity slider and two
 * panels, one showing the starting color and one the working color. The picker and the slider both
 * write into the new-color panel and host.color. The picker supplies the color and the slider
 * supplies the alpha, so neither overwrites the other's part. Tapping either panel hands that
 * panel's color to host.selectColor.
 */
package app.callback2

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerView
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerView.OnColorChangedListener
import com.dradenia.gis.t4gis.R
import com.google.android.material.slider.Slider
import app.colors.ColorUtils
import kotlin.math.roundToInt
import views.ViewUtils

class AdvancedColorTab(
    val host: ColorPickerHost
) : OnColorChangedListener,
    View.OnClickListener {

    @JvmField val root: View

    val oldColorPanel: ColorPickerPanelView
    val newColorPanel: ColorPickerPanelView
    val colorPicker: ColorPickerView
    val opacitySlider: Slider

    /**
     * Captured at the very end of init, after the picker's first report has already written
     * host.color. Tapping the old-color panel selects this value.
     */
    val initialColor: Int

    init {

        // initialize root view
        root = View.inflate(host.context, R.layout.view_color_picker_advanced_tab, null)

        // assign view references
        colorPicker = root.findViewById(R.id.color_picker_view)
        opacitySlider = root.findViewById(R.id.slider_opacity)
        oldColorPanel = root.findViewById(R.id.old_color_panel)
        newColorPanel = root.findViewById(R.id.new_color_panel)

        // adjust padding on parent LinearLayout containing both color buttons
        (oldColorPanel.parent as LinearLayout).apply {
            // The side padding of the row holding both panels comes from the picker's S value,
            // rounded to whole pixels.
            val padding = colorPicker.S.roundToInt()
            setPadding(padding, 0, padding, 0)
        }

        // init listeners
        ViewUtils.setupSlider(opacitySlider, Color.alpha(host.color), 255f) {
            val newAlpha = it.toInt()
            // Both the panel and host.color get the new alpha. onColorChanged reads its alpha back
            // from this panel, so the next picker change keeps the alpha the slider set.
            newColorPanel.color = ColorUtils.withAlpha(newColorPanel.color, newAlpha)
            host.color = ColorUtils.withAlpha(host.color, newAlpha)
        }
        oldColorPanel.setOnClickListener(this)
        newColorPanel.setOnClickListener(this)

        // connect color picker and show current color in both panels
        colorPicker.C = this
        oldColorPanel.color = host.color
        newColorPanel.color = host.color

        // set current color (alpha and HSV) to the color picker
        val color = host.color
        val alpha = Color.alpha(color)
        val hsv = FloatArray(3)
        // The picker is fed the color split into alpha and HSV parts rather than as one packed
        // int. For example, 0x80FF0000 splits into alpha 128 with hue 0, saturation 1 and value 1.
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
        colorPicker.M = alpha
        colorPicker.N = hsv[0]
        colorPicker.O = hsv[1]
        colorPicker.P = hsv[2]
        // C was set to this tab above, so this runs onColorChanged here once with the recombined
        // color. That brings the new panel and host.color in line with what the picker was just
        // given.
        colorPicker.C?.onColorChanged(Color.HSVToColor(alpha, floatArrayOf(hsv[0], hsv[1], hsv[2])))
        colorPicker.invalidate()
        root.tag = this
        initialColor = host.color
    }

    override fun onColorChanged(newColor: Int) {
        // The picker's own alpha is dropped in favor of the alpha already in the new panel, which
        // only the slider changes. With the slider at 128 and the picker reporting opaque red, the
        // panel and host.color receive red with alpha 128.
        val adjustedColor = ColorUtils.withAlpha(newColor, Color.alpha(newColorPanel.color))
        newColorPanel.color = adjustedColor
        host.color = adjustedColor
    }

    override fun onClick(view: View) {

        if (view == oldColorPanel) {
            host.selectColor(initialColor)
        } else if (view == newColorPanel) {
            host.selectColor(newColorPanel.color)
        }
    }


}

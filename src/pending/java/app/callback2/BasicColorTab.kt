/*
 * Builds the basic color tab: three flow layouts of round swatches plus an opacity slider. The
 * layouts hold fixed palette colors, app and theme colors, and accent colors. Every swatch shares
 * one click listener that passes the swatch's own background color to host.selectColor. The slider
 * re-tints every swatch and host.color with the chosen alpha, so a tapped swatch already carries
 * the current alpha.
 */
package app.callback2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.dradenia.android.library.androidCore.ui.views.CircleButton
import com.dradenia.gis.t4gis.R
import com.google.android.material.slider.Slider
import com.nex3z.flowlayout.FlowLayout
import app.ui.delegate.ColorMath
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.colors.ColorPalette
import app.colors.ColorUtils
import views.ViewUtils
import androidx.compose.ui.graphics.toArgb

class BasicColorTab(
    val host: ColorPickerHost
) : View.OnClickListener {

    @JvmField val root: ViewGroup
    val primaryLayout: FlowLayout
    val applicationLayout: FlowLayout
    val secondaryLayout: FlowLayout
    val opacitySlider: Slider

    init {

        root = View.inflate(AppContext.uiContext, R.layout.view_color_picker_basic_tab, null)
            as ViewGroup

        primaryLayout = root.findViewById(R.id.flow_layout_primary)
        applicationLayout = root.findViewById(R.id.flow_layout_application)
        secondaryLayout = root.findViewById(R.id.flow_layout_secondary)
        opacitySlider = root.findViewById(R.id.slider_opacity)

        // build primary color swatches
        ColorUtils.basicColors.forEach { clr ->
            addColorSwatch(clr, primaryLayout)
        }

        // build application color swatches
        addColorSwatch(ColorPalette.ExtraBlack, applicationLayout)
        // The theme swatch follows the dark or light scheme according to the isDarkMode resource
        // flag. The flag is read as false, meaning light, when it cannot be resolved.
        val theme = if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
            AppContext.app.getColorSchemes().dark
        } else {
            AppContext.app.getColorSchemes().light
        }
        addColorSwatch(theme.primary.toArgb(), applicationLayout)
        addColorSwatch(ColorPalette.ExtraWhite, applicationLayout)
        // Reads colorBackground from the current theme, so this swatch differs between themes.
        addColorSwatch(ResourceStrings.getAttrColor(android.R.attr.colorBackground), applicationLayout)
        addColorSwatch(ColorPalette.Black, applicationLayout)
        addColorSwatch(ColorPalette.ExtraGray, applicationLayout)
        addColorSwatch(ColorPalette.White, applicationLayout)

        // build secondary color swatches
        ColorUtils.accentColors.let { list ->
            intArrayOf(
                list[17], list[15], list[13], list[4], list[18], list[12], list[2], list[10],
                list[8], list[0]).forEach { addColorSwatch(it, secondaryLayout) }
        }

        // Together with the row above, these picks cover indices 0 to 19 of accentColors, each
        // exactly once. accentColors must therefore hold at least 20 colors, or an index error is
        // thrown. The listed order decides how the accent swatches are laid out.
        ColorUtils.accentColors.let { list ->
            intArrayOf(
                list[14], list[5], list[16], list[7], list[19], list[3], list[9], list[11],
                list[1], list[6]).forEach { addColorSwatch(it, secondaryLayout) }
        }

        // Each slider move truncates the value to an int in 0..255 and passes it to applyAlpha.
        ViewUtils.setupSlider(opacitySlider, Color.alpha(host.color), 255f) {
            val newAlpha = it.toInt()
            applyAlpha(newAlpha)
        }

        // ensure that alpha is applied
        applyAlpha(Color.alpha(host.color))
        // Stores the tab object on its root view's tag.
        root.tag = this
    }

    fun addColorSwatch(
        color: Int,
        layout: FlowLayout
    ) {
        val colorSwatch = CircleButton(host.context)
        colorSwatch.colorBg = color
        colorSwatch.setAllowAlphaPattern(true)
        colorSwatch.setOnClickListener(this)

        // Each swatch is a 48dp square, converted to pixels and truncated.
        val swatchWidth = ScreenMetrics.dpToPixels(48f)
        layout.addView(colorSwatch, swatchWidth.toInt(),
            swatchWidth.toInt())

    }

    override fun onClick(view: View) {
        // Clicks from anything other than a CircleButton are ignored.
        val colorViewClicked = view as? CircleButton ?: return
        val swatchColor = colorViewClicked.colorBg
        host.selectColor(swatchColor)
    }

    /**
     * Runs on every slider move and once at the end of init, so the swatches and host.color start
     * out with host.color's own alpha. For example, with the slider at 64, every swatch and
     * host.color are re-tinted with alpha 64.
     */
    fun applyAlpha(alpha: Int) {

        // adjust alpha of child swatches
        tintSwatches(alpha, primaryLayout)
        tintSwatches(alpha, applicationLayout)
        tintSwatches(alpha, secondaryLayout)

        // update current color
        host.color = ColorUtils.withAlpha(host.color, alpha)
    }

    companion object {

        @JvmStatic
        fun tintSwatches(alpha: Int, layout: FlowLayout) {
            // Only CircleButton children are re-tinted; other children of the layout are skipped.
            for (i in 0 until layout.childCount) {
                (layout.getChildAt(i) as? CircleButton)?.let { colorView ->
                    colorView.colorBg = ColorUtils.withAlpha(colorView.colorBg, alpha)
                }
            }
        }
    }

}

/*
 * One slider listener is shared by several settings screens. kind chooses both the label format
 * and what happens with the value. target is cast to the type that matches kind, so the two must
 * agree, or the cast throws ClassCastException. Kinds 1 to 3 are color alpha sliders whose raw
 * value is scaled down for the label. The other kinds show the value unchanged.
 */
package mapsettings

import app.callback2.AdvancedColorTab
import app.callback2.BasicColorTab
import app.callback2.ManualColorTab
import app.colors.ColorUtils
import app.common.TextFormat
import io.filepath.FileMetadata
import app.mapsettings.WmtsSettingsFragment
import app.maplayer.ProviderTileLayer
import app.screen.SliderListener
import com.google.android.material.slider.Slider
import wms.WmsProvider

/**
 * Listener for slider value events.
 */
internal class OpacitySliderListener(
    val target: Any,
    val kind: Int,
) : SliderListener {

    override fun format(value: Float): String = when (kind) {
        0 -> TextFormat.opacityLabel(value.toInt())
        // Divides the alpha by 2.55 to get a percent label. For example, 51 becomes 20 and 255
        // becomes 100, with toInt dropping any fraction.
        1 -> TextFormat.opacityLabel((value / 2.55).toInt())
        2 -> TextFormat.opacityLabel((value / 2.55).toInt())
        3 -> TextFormat.opacityLabel((value / 2.55).toInt())
        4 -> TextFormat.opacityLabel(value.toInt())
        else -> TextFormat.opacityLabel(value.toInt())
    }

    /**
     * Reads slider.value rather than the value parameter.
     */
    override fun onValueChanged(slider: Slider, value: Float) {
        when (kind) {
            0 -> {
                // LayerMapBasicFragment opacity
                val frag = target as LayerMapBasicFragment
                val ml = frag.mapLayer!!
                // Changes only the opacity and passes the existing color mode and enabled flag
                // back unchanged. refreshOverlays then redraws the map.
                ml.setBlendMode(
                    opacity = slider.value.toInt(),
                    colorMode = ml.layerComposer.colorMode,
                    isEnabled = ml.layerComposer.enabled,
                )
                ml.map.refreshOverlays()
            }
            1 -> {
                // AdvancedColorTab color alpha
                val tab = target as AdvancedColorTab
                // Replaces only the alpha of the panel's current color, then pushes the same color
                // to both the panel and the host so they stay in step.
                var color = tab.newColorPanel.color
                color = ColorUtils.withAlpha(color, slider.value.toInt())
                tab.newColorPanel.color = color
                tab.host.color = color
            }
            2 -> (target as BasicColorTab).applyAlpha(slider.value.toInt())
            3 -> (target as ManualColorTab).updateFromInputs(slider.value.toInt())
            4 -> {
                // provider layer opacity
                val fragment = target as FileMetadata
                val adapter = fragment.adapter as WmsProvider
                // The layer may be null. The provider still receives the opacity, but the redraw
                // is skipped.
                val ml = fragment.layer as ProviderTileLayer?
                adapter.setOpacity(slider.value.toInt(), ml)
                ml?.map?.refreshOverlays()
            }

            // WmtsSettingsFragment opacity
            else -> {
                // Every kind other than 0 to 4 lands here and treats target as a
                // WmtsSettingsFragment.
                val mtf = target as WmtsSettingsFragment
                val ml = mtf.mapLayer!!
                // Unlike kind 0, this resets the color mode to null while it sets the opacity.
                ml.setBlendMode(
                    opacity = slider.value.toInt(),
                    colorMode = null,
                    isEnabled = ml.layerComposer.enabled,
                )
                mtf.refreshLayer()
            }
        }
    }

}

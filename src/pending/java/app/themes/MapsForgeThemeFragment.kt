package app.themes

import android.view.View
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import app.listitem.RecyclerViewBuilder
import app.mapmanager.FormSubmitCommand
import app.mapstyle.MapTheme
import app.task4.BackgroundTask
import app.tasks4.DeferredAction
import app.ui4.AnalyticsParams
import app.ui7.LabelSpec
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import rendertheme.ThemeLayerSet
import java.util.Locale

/**
 * Choice of the Mapsforge V4 theme of [PrefMapVectorV4Theme]. A theme is set in the background
 * ([FormSubmitCommand]); a theme with a layer set (style menu) then offers its layers.
 */
class MapsForgeThemeFragment : ThemeSelectionFragment() {

    /** Preference whose theme this dialog sets. */
    fun getPreference(): PrefMapVectorV4Theme = factory

    override fun onThemeSelected(theme: MapTheme, mode: ThemeSelectionMode) {
        sl.showLoading(true)
        BackgroundTask(FormSubmitCommand(this, theme, mode), null).execute()
    }

    /** True if the current theme has a layer set with layers to choose from. */
    fun hasLayers(): Boolean = isAdded && factory.layerSet?.layers?.isNotEmpty() == true

    /** Shows the visible layers of [layers] (the style menu of theme [title]) instead of the themes. */
    fun showOverlayMenu(title: String, layers: ThemeLayerSet) {
        PREF_MAPSFORGE_LAYERS_TEMP.setValue(true)
        val current = factory.getLastLayerId()
        val language = Locale.getDefault().language
        val items = ArrayList<ListItemParams>()
        items.add(ListItemParams.createHeader(title))
        layers.layers.values.filter { it.visible }.forEachIndexed { index, layer ->
            items.add(ListItemParams(index.toLong()).apply {
                this.title = layer.titles[language] ?: layer.titles.values.firstOrNull() ?: layer.id
                tag = layer.id
                highlighted = layer.id == current
            })
        }
        RecyclerViewBuilder(requireContext()).apply {
            RecyclerViewBuilder.createAdapter(this, items, 1, null, 4)
            selectListener = OnItemSelectListener { _, item, _ ->
                (item.tag as? String)?.let { layerId ->
                    factory.setLastLayerId(layerId)
                    innerView.post(DeferredAction(this@MapsForgeThemeFragment, 15))
                }
            }
        }.configureRecyclerView(rvThemes)
        innerView = rvThemes
        sl.setContentVisible(true)
    }

    override fun confirmStyleMenu(view: View) {
        // draw the map again with the chosen layer, then close
        if (PREF_MAPSFORGE_LAYERS_TEMP.getValue()) {
            factory.setTheme(factory.themeId, false, true)
        }
        PREF_MAPSFORGE_LAYERS_TEMP.setValue(false)
        ThemeSelectionBackAction(this, 1).invoke()
    }

    override fun analyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Map theme", "MapsForgeThemeFragment", null, null)
    }

    companion object {
        /** Whether the layers of the theme were changed in this dialog (not stored). */
        @JvmField
        val PREF_MAPSFORGE_LAYERS_TEMP = PrefBoolean("KEY_B_MAPSFORGE_LAYERS_TEMP", false)
    }
}

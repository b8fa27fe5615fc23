package app.themes

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.dialogs.ActionClickListener
import app.export7.DispatchFunction
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.mapstyle.MapTheme
import app.mapstyle.MapThemes
import app.mapstyle.MapVectorVersion
import app.notify.PreferenceDialog
import app.state.LoadSuccess
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import com.google.android.material.floatingactionbutton.FloatingActionButton
import forms.collectWithLifecycle
import kotlin.jvm.internal.Ref

/**
 * Choice of the vector map theme: the bundled themes and the ones downloaded into the themes
 * directory (loaded by [ThemeDownloadListener]), with a button that opens the store's themes.
 * Selecting a theme calls [onThemeSelected].
 */
abstract class ThemeSelectionFragment : PreferenceDialog<PrefMapVectorV4Theme>() {

    /** Switches between the loading state and the list. */
    lateinit var sl: LoadingSwitcher

    /** List of the themes. */
    lateinit var rvThemes: RecyclerView

    /** View that the dialog shows (the list, or the style menu once shown). */
    lateinit var innerView: View

    /** True while a load of the themes runs whose result should rebuild the list. */
    @JvmField
    var pendingThemeUpdate = false

    /** Loads the downloaded themes and refreshes the list. */
    val model: ThemeDownloadListener by lazy {
        ViewModelProvider(this)[ThemeDownloadListener::class.java]
    }

    override fun createDialog3(savedInstanceState: Bundle?, fragment: PrefMapVectorV4Theme): SidePanelDialog? {
        val contentView = View.inflate(requireContext(), R.layout.view_loading_switcher_rv_fab, null)
        val container = contentView.findViewById<ViewGroup>(R.id.frame_layout_container)
        rvThemes = RecyclerView(requireContext())
        container.addView(rvThemes)
        innerView = contentView
        sl = LoadingSwitcher(container.id, contentView)

        // more themes in the store
        contentView.findViewById<FloatingActionButton>(R.id.fab)?.apply {
            setImageResource(R.drawable.ic_store)
            setOnClickListener(ActionClickListener(this@ThemeSelectionFragment, 9))
        }

        // a load of the themes rebuilds the list; a refresh result may carry a message
        model.themeLoadState.collectWithLifecycle(this) { ThemeSelectionCallback(this, 1).invoke(it) }
        model.themeRefreshState.collectWithLifecycle(this) { ThemeSelectionCallback(this, 0).invoke(it) }
        loadThemes()

        val builder = DialogBuilder(requireContext(), true)
        builder.setTitle(R.string.map_vector_theme_v4, R.drawable.ic_settings_map)
        builder.setCustomView(contentView)
        return builder.build()
    }

    /** Loads the themes again; the list is rebuilt when they are loaded. */
    fun loadThemes() {
        pendingThemeUpdate = true
        model.refreshThemes()
    }

    /** Fills the list with the bundled themes and the loaded downloaded ones. */
    fun populateThemeList() {
        pendingThemeUpdate = false
        val loaded = (model.themeLoadState.value as? LoadSuccess)?.data as? List<*>
        val themes = MapThemes.getThemesInternal() +
            (loaded ?: emptyList<Any?>()).filterIsInstance<MapTheme>().filter { it.version == MapVectorVersion.V4 }
        val selected = getSelectedThemeId()
        val items = ArrayList<ListItemParams>()
        themes.forEachIndexed { index, theme ->
            items.add(ListItemParams(index.toLong()).apply {
                title = theme.title
                icon = theme.icon
                tag = theme
                highlighted = theme.getId() == selected
            })
        }
        RecyclerViewBuilder(requireContext(), DispatchFunction(items, this, Ref.ObjectRef<Any?>(), 7))
            .configureRecyclerView(rvThemes)
        sl.setContentVisible(true)
    }

    /** Id of the theme now set in the preference. */
    fun getSelectedThemeId(): String = factory.themeId

    /** Sets [theme]; [mode] tells what happens with the dialog afterwards. */
    abstract fun onThemeSelected(theme: MapTheme, mode: ThemeSelectionMode)

    /** Applies the choices made in the style menu shown in [view]. */
    abstract fun confirmStyleMenu(view: View)
}

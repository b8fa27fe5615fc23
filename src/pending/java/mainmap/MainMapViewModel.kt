package mainmap

import androidx.lifecycle.ViewModel
import app.gis.actions.PickMode
import app.main.ContentMode
import app.selection.SelectionGeometry
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.locus.gis.project.Project
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the main map screen: the content of its bottom sheet, the active project with the
 * items of the projects grid, the map filters and the remembered scroll positions of the two
 * grids of the sheet.
 */
class MainMapViewModel : ViewModel() {

    /** Content that the bottom sheet shows. */
    val sheetState = MutableStateFlow(ContentMode.NONE)

    /** The active project, or null when none is open. */
    val activeProject = MutableStateFlow<Project?>(SelectionGeometry.getProjectsManager().activeProject)

    /** Items of the projects grid in the sheet. */
    val projectItems = MutableStateFlow<List<Any>>(emptyList())

    /** Filters of the map layers; the filter button shows their count. */
    val mapFilters = MutableStateFlow<List<Any>>(emptyList())

    /** Current pick mode of the map, or null when nothing is being picked. */
    val pickModeFlow = MutableStateFlow<PickMode?>(null)

    /** Pair of values shown by the dashboard panel, or null when there is nothing to show. */
    @JvmField
    val valuesFlow = MutableStateFlow<Pair<Number, Number>?>(null)

    /** Scroll position of the projects grid (the first list of the sheet). */
    @JvmField
    val firstListScrollIndex = PrefInteger("KEY_I_MAIN_MAP_FIRST_LIST_SCROLL_INDEX", 0)
    @JvmField
    val firstListScrollOffset = PrefInteger("KEY_I_MAIN_MAP_FIRST_LIST_SCROLL_OFFSET", 0)

    /** Scroll position of the location sources grid (the second list of the sheet). */
    @JvmField
    val secondListScrollIndex = PrefInteger("KEY_I_MAIN_MAP_SECOND_LIST_SCROLL_INDEX", 0)
    @JvmField
    val secondListScrollOffset = PrefInteger("KEY_I_MAIN_MAP_SECOND_LIST_SCROLL_OFFSET", 0)

    /** The projects grid is the first list. */
    val projectsScrollIndex get() = firstListScrollIndex
    val projectsScrollOffset get() = firstListScrollOffset

    /** The location sources grid is the second list. */
    val sourcesScrollIndex get() = secondListScrollIndex
    val sourcesScrollOffset get() = secondListScrollOffset

    companion object {
        /** Whether the filter button is highlighted with the hint about active filters. */
        @JvmField
        val filtersHighlighted = PrefBoolean("KEY_B_MAIN_MAP_FILTERS_HIGHLIGHTED", true)
    }
}

/*
 * Prepares data for the map download screen and hands each result to the shared
 * DownloadAreaViewModel on the main dispatcher. loadCountries fetches every country, groups them
 * by region, and then builds a flat list of region headers, each followed by its countries.
 * loadState looks up the map of the view model's current map source and reports whether it is
 * ready for use.
 */
package app.coroutines4

import app.atlas.AtlasCountries
import app.cache3.BitmapLoader
import app.common.ResourceStrings
import app.listitem.ListItemParams
import app.locus.tiles.OnlineManager
import app.map.MapHelper
import app.util9.SortKeyComparator
import views.ViewUtils as ViewHelper
import com.dradenia.android.library.atlas.domain.model.Country
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CountriesLoader(
    private val viewModel: DownloadAreaViewModel
) {

    suspend fun loadCountries() {
        // get all countries
        val countries: List<Country> = runBlocking { AtlasCountries.getAll() }

        // group countries by regions
        val mapRegionCounty = LinkedHashMap<String, MutableList<Country>>()
        for (item in countries) {
            // Blank or whitespace-only regions fall back to the localized "unknown" label, so all
            // such countries share one group.
            val regionName = item.region.takeIf { !it.isBlank() }
                ?: ResourceStrings.getString(R.string.unknown)
            mapRegionCounty.getOrPut(regionName) {
                ArrayList()
            }.add(item)
        }

        // create list
        val res = buildList<ListItemParams> {
            // Headers follow the natural string order of region names, not the insertion order of
            // the LinkedHashMap.
            for (region in mapRegionCounty.keys.sorted()) {
                add(ListItemParams.createHeader(region))
                // The key always exists because it comes from the map's own key set.
                for (country in mapRegionCounty[region]!!.sortedWith(SortKeyComparator(12))) {
                    val item = ListItemParams(0L)
                    item.setTitle(country.name)
                    item.icon = BitmapLoader.load(-1, "assets://flags/countries/${country.code2.lowercase()}.png")
                    item.tag = country
                    add(item)
                }
            }
        }

        // and send list back to UI
        withContext(Dispatchers.Main) {
            viewModel.uiState.value = CountriesList(res)
        }
    }

    suspend fun loadState() {
        // mapSource must be set before this call, or the !! throws.
        val mapItem = OnlineManager.getMap(viewModel.mapSource!!.id)
        val readyState = MapHelper.isMapReadyForUse(mapItem)

        // pass state of the map to the UI
        withContext(Dispatchers.Main) {
            viewModel.onMapStateLoaded(readyState, mapItem)
        }
    }
}

package com.dradenia.locus.settings

import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import com.dradenia.locus.settings.values.PrefSetDirectory

/**
 * Settings grouped by the kind of data they belong to.
 */
object AppSettings {

    /** Vector maps; their folder is the KEY_S_DEFAULT_FOLDER_MAPS_VECTOR preference. */
    val vectorMaps = DataSettings { Prefs.getDirMapsVector() }

    /** Elevation (SRTM) data; their folder is the KEY_S_DEFAULT_FOLDER_SRTM preference. */
    val srtm = DataSettings { Prefs.getExportDirectory() }

    /** Automatically load vector maps ([Prefs.mapVectorAutoLoad], a boolean preference). */
    val AUTO_LOAD_VECTOR_MAPS
        get() = Prefs.mapVectorAutoLoad

    /** Automatically load maps ([Prefs.mapAutoLoad], the chosen auto-load mode as a number). */
    val MAP_AUTO_LOAD
        get() = Prefs.mapAutoLoad

    /** Theme of vector maps ([Prefs.mapVectorTheme]). */
    @JvmStatic
    fun getMapVectorTheme(): PrefMapVectorV4Theme = Prefs.mapVectorTheme

    /** Settings of one kind of data; [rootDir] is the folder preference that holds its files. */
    class DataSettings(private val folder: () -> PrefSetDirectory) {
        val rootDir: PrefSetDirectory
            get() = folder()
    }
}

/*
 * Offers a settings list for choosing the geoid model used to correct altitude. Each of the three
 * getters rebuilds the model list by rescanning the geoid directory. The label, description and
 * value arrays therefore share one case-insensitive label order, and stay index-aligned as long as
 * the directory does not change between calls. The list holds a "no geoid" choice, the bundled
 * default model and every .mnt file whose database has secondary data; other files are dropped.
 * Changing the choice calls GeoidHelper.reset().
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.ui11.ElevationFile
import app.file.LocusFile
import app.filter2.GeoDbHelper
import app.geoid.GeoidHelper
import app.geoid.ModelInfo
import app.ui.Utils
import app.location3.FileUtils
import java.io.File

/**
 * Pref for choose altitude correction model
 */
class AltitudeCorrectionModelPref(titleId: Int, descriptionId: Int, key: String, defaultValue: String,
        tagBase: y8_2?, settingsValue: Int)
    : PrefList(titleId, descriptionId, key, defaultValue, tagBase, settingsValue) {

    /**
     * Labels shown to the user; position i here matches position i of getDescriptions and
     * getEntryValues.
     */
    override fun getEntries(): Array<CharSequence> {
        val models = getGeoidModels()
        return models.map { it.label }.toTypedArray()
    }

    override fun getDescriptions(): Array<CharSequence> {
        val models = getGeoidModels()
        return models.map { it.desc }.toTypedArray()
    }

    /**
     * Stored values are model file names, so a saved choice points to a file rather than a list
     * position.
     */
    override fun getEntryValues(): Array<CharSequence> {
        val models = getGeoidModels()
        return models.map { it.file.name }.toTypedArray()
    }

    /**
     * Runs when the selected value changes, clearing GeoidHelper state through reset().
     */
    override fun onChanged() {
        GeoidHelper.reset()
    }

    companion object {

        /**
         * Get list of all available geoid models.
         */
        private fun getGeoidModels(): List<ModelInfo> {
            // get all geoid files
            val elevationFileFiles = AppStorage.getExportDirectory().getGeoidDir()
                    .listFiles(null)
                    .toMutableList()

            // remove EGM96 file, it is added as first item
            val addQUA2 = elevationFileFiles.firstOrNull {
                // Exact, case-sensitive name match, and only the first matching file is removed
                // before the default model is inserted.
                it.name == "WW15MGH.DAC"
            }
            addQUA2?.let {
                elevationFileFiles.remove(it)
            }

            // add default model file
            elevationFileFiles.add(0, LocusFile(ElevationFile.lazyFile.value as File))

            // prepare "no geoid" options
            val noGeoid = ResourceStrings.getString(R.string.no_geoid)
            // The "no geoid" choice is not backed by a real model file, and its description is
            // formatted from the same label text.
            val listNoGeoid = listOf(ModelInfo(File(""), noGeoid,
                    Utils.nameOf(R.string.no_geoid_desc, noGeoid)
            ))

            // prepare available geoid models
            val listModels = elevationFileFiles.mapNotNull {
                // The !! throws if a listed file has no path; files that createGeoidModelInfo
                // rejects return null and are left out by mapNotNull.
                createGeoidModelInfo(File(it.path!!))
            }

            // return sorted models
            return (listNoGeoid + listModels)
                    .toTypedArray()
                    .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
        }

        /**
         * Used to create information about particular geoid model
         */
        private fun createGeoidModelInfo(modelFile: File): ModelInfo? {
            // check if we're dealing with geoid file
            return if (modelFile.name.equals("WW15MGH.DAC", ignoreCase = true)) {
                // The name is compared ignoring case here, unlike the removal above; the info
                // comes from a new ElevationFile, not from modelFile, with a fixed description.
                val elevationFileFile = ElevationFile()
                ModelInfo(elevationFileFile.file, elevationFileFile.name2,
                        "EGM96 world model")
            } else if (FileUtils.getExtension(modelFile.name).lowercase() == "mnt") {
                // Reached for a .mnt extension in any letter case, such as NAME.MNT; the file is
                // opened through GeoDbHelper.
                val geoDb = GeoDbHelper(modelFile, 9)
                // Without secondary data the file gives no model and is skipped; with it, a
                // missing description becomes empty text.
                if (geoDb.secondary != null) {
                    ModelInfo(geoDb.file, geoDb.name2, geoDb.secondary?.desc ?: "")
                } else {
                    null
                }
            } else {
                // Any other file type is not treated as a geoid model.
                null
            }
        }
    }
}

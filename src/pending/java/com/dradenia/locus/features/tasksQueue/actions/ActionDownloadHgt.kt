/*
 * Queued action that downloads HGT elevation files for a list of areas, then starts background
 * refresh and import of the downloaded data. execute walks the areas in list order, reports
 * progress before each one, skips areas whose file already exists, and stops early on pause or on
 * a recorded download failure. Only the area list is persisted, as a count followed by lat and lon
 * pairs.
 */
package com.dradenia.locus.features.tasksQueue.actions

import app.common.ResourceStrings
import app.core.ServerHelper
import app.geoid.result.BaseSessionTask
import app.geoid.result.InfoResult
import app.log.ResultInfo
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import elevation.ElevationManager
import elevation.ElevationPoint
import forms.FormScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionDownloadHgt : AAction {

    /** Final result information of download process. */
    var downloadResult: ResultInfo? = null

    /** List of HGT areas. */
    private val hgtFiles = arrayListOf<ElevationPoint>()

    /**
     * Basic constructor.
     */
    constructor() {}

    /**
     * Basic constructor.
     * @param areas list of HGT data.
     */
    constructor(areas: List<ElevationPoint>) {
        // copy area
        hgtFiles.addAll(areas)
    }

    /**
     * Perform necessary actions to download HGT files.
     *
     * @param hgtFile HGT file.
     */
    private fun doDownloadOfArea(hgtFile: ElevationPoint) {
        // Only a failed result is kept; success leaves downloadResult null, so execute moves on to
        // the next area.
        ServerHelper.downloadHgt(
            hgtFile = hgtFile,
            onResult = { result ->
                if (!result.isSuccess()) {
                    downloadResult = result
                }
            }
        )
    }

    override fun execute(): BaseSessionTask {
        downloadResult = null

        // make download
        val areasCount = hgtFiles.size
        for (i in 0 until areasCount) {
            // check for stop
            if (paused) {
                return BaseSessionTask.DEFAULT
            }

            // set info about progress
            val text = (areasCount - i).toString()
            val itemsRemains = ResourceStrings.getString(R.string.X_items_remains, text)
            // Example with 4 areas: the first step shows "4" remaining at 0 % and the last shows
            // "1" at 75 %; this loop never reports 100 %.
            val progress = (i * 100.0 / areasCount).toInt()
            onProgressChanged(itemsRemains, progress)

            // check if file exists
            val area = hgtFiles[i]
            if (!area.fileExists.value) {
                doDownloadOfArea(area)
            }

            // check result
            downloadResult?.let {
                // A recorded failure ends execute here, so later areas are not downloaded and
                // refresh and import are not started.
                return InfoResult(it)
            }
        }

        // Refresh and import are launched as separate coroutines and not awaited. execute returns
        // success before they finish, and their relative order is not fixed.
        FormScopes.defaultScope.launch(Dispatchers.Default) {
            ElevationManager.refresh()
        }

        task?.autoStart = true

        FormScopes.defaultScope.launch(Dispatchers.Default) {
            ElevationManager.importDownloaded()
        }

        // return OK
        return InfoResult(ResultInfo.success())
    }

    override fun getVersion(): Int = 0

    @Throws(Exception::class)
    override fun readObject(version: Int, iis: ObjectReader) {
        // HGT areas
        val areasCount = iis.readInt()
        // Kotlin evaluates arguments left to right, so the first int read is lat and the second is
        // lon, matching writeObject.
        for (i in 0 until areasCount) {
            hgtFiles.add(
                ElevationPoint(iis.readInt(), iis.readInt())
            )
        }
    }

    override fun writeObject(oos: ObjectWriter) {
        // HGT areas
        oos.writeInt(hgtFiles.size)
        for (hgt in hgtFiles) {
            oos.writeInt(hgt.lat)
            oos.writeInt(hgt.lon)
        }
    }


    companion object
}

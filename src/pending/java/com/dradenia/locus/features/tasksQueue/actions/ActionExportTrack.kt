/*
 * Runs a track export as a queued task and lets the task dialog offer to display the track
 * afterwards. executeOld loads the track by id, runs a TrackExporter and takes the outcome from
 * its listener. writeObject and readObject persist the track id and the optional export parameters
 * and must keep the same field order.
 */
package com.dradenia.locus.features.tasksQueue.actions

import android.widget.Button

import com.dradenia.locus.core.R

import app.ActivityTracker
import app.AppProvider
import app.BaseActivity
import app.BaseTask
import app.util8.ObjectReader as DataReader
import app.util8.ObjectWriter as DataWriter
import app.ExportData
import app.ExportParams
import app.Logger
import com.dradenia.locus.features.tasksQueue.actions.AAction as TaskAction
import app.TaskDialog
import app.TaskResult
import app.TaskStatus
import app.TextUtil
import app.TrackExporter
import app.TrackRepository

class ActionExportTrack : TaskAction {

    /**
     * -1 means no track has been set yet; the value comes from the two-argument constructor or
     * from readObject.
     */
    private var trackId: Long = -1L
    private var exportParams: ExportParams? = null

    constructor()

    constructor(trackId: Long, dep: ExportParams) : this() {
        this.trackId = trackId
        this.exportParams = dep
    }

    override fun execute(): TaskResult? {
        return null
    }

    override fun executeOld(): TaskStatus {
        // load track
        val data = TrackRepository.getTrack(trackId)
                ?: return TaskStatus.create(R.string.exc_file_not_found)

        // Progress display is turned off in the parameters; progress goes instead through
        // onProgress to the owning task.
        exportParams?.setShowProgress(false)

        val task = ExportData.fromTrack(data)
        // exportParams must be set at this point, by the two-argument constructor or by a
        // readObject that found the flag; otherwise !! throws.
        val export = TrackExporter(task, exportParams!!)
        // This default is returned unless onExportFinished has assigned a result by the time
        // export returns.
        var result: TaskStatus = TaskStatus.create(R.string.err_task_not_finish)
        export.export(object : TrackExporter.Listener {
            override fun onExportFinished(data: TaskStatus, isInterrupted: Boolean) {
                Logger.d("onExportFinished($data, $isInterrupted)")
                // On success the message names the first exported file, or the format title when
                // no file is listed; a failure passes the exporter's status through unchanged.
                result = if (data.isSuccess) {
                    if (export.exportedFiles().isNotEmpty()) {
                        TaskStatus.success(text = TextUtil.getTextFormatted(R.string.export_x_finished,
                                export.exportedFiles()[0]))
                    } else {
                        TaskStatus.success(text = TextUtil.getTextFormatted(R.string.export_x_finished,
                                exportParams?.format()?.title() ?: ""))
                    }
                } else {
                    data
                }
            }

            override fun onProgress(state: Int) {
                this@ActionExportTrack.task!!.updateProgress("", state)
            }

            override fun getActivity(): BaseActivity? {
                return ActivityTracker.currentActivity()
            }
        })
        return result
    }

    override fun writeObject(dw: DataWriter) {
        dw.writeLong(trackId)
        // A boolean flag comes before the optional parameter bytes so that readObject knows
        // whether to read them.
        if (exportParams != null) {
            dw.writeBoolean(true)
            dw.writeBytes(exportParams!!.toBytes())
        } else {
            dw.writeBoolean(false)
        }
    }

    override fun readObject(version: Int, dr: DataReader) {
        trackId = dr.readLong()
        if (dr.readBoolean()) {
            exportParams = ExportParams().fromBytes(dr.readBytes())
        }
    }

    override fun updateActionButton(btnAction: Button, dialog: TaskDialog): Boolean {
        if (task == null) {
            Logger.w("updateActionButton($btnAction), incorrect task")
            return false
        }
        // Only a successfully finished task gets a Display button, which opens the track in the
        // current activity; every other state returns false.
        when (task!!.state) {
            BaseTask.State.FINISHED_SUCCESS -> {
                btnAction.setText(R.string.display)
                btnAction.setOnClickListener {
                    AppProvider.get().displayTrack(ActivityTracker.currentActivity()!!, trackId)
                }
                return true
            }
            else -> return false
        }
    }

    override fun getVersion(): Int {
        return 0
    }
}

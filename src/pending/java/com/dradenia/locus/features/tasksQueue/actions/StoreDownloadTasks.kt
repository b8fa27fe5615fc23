package com.dradenia.locus.features.tasksQueue.actions

import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builders of store download tasks, reached through the companion of [ActionDownloadStore].
 */
abstract class StoreDownloadTasks {

    /** Builds the queued task that downloads [version] of [item]. */
    fun create(item: StoreDataItemDetail, version: StoreItemVersion): TaskAction {
        val task = TaskAction()
        task.title = item.name
        task.summary = ResourceStrings.getString(R.string.notify_center_task_downloading_store)
        task.iconRes = R.drawable.ic_download
        // The action and the task point at each other before the task is returned.
        val action = ActionDownloadStore(item, version)
        action.task = task
        task.action = action
        return task
    }

    /** The download response is read with a 120 s timeout. */
    fun setupClient(builder: OkHttpClient.Builder) {
        builder.readTimeout(120L, TimeUnit.SECONDS)
    }
}

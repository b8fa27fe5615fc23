/*
 * Queued action that runs a Locus Actions XML document, either given inline or downloaded from a
 * URI the first time execute finds no data. execute parses the XML through prepareActionsData,
 * which rejects empty lists and lists with more than one importing download. It then runs each
 * action in order with its own slice of the progress range, stopping on pause or on the first
 * error. baseUri and actionsData are persisted, so downloaded data is reused when the action runs
 * again.
 */
package com.dradenia.locus.features.tasksQueue.actions

import app.actions2.ActionList
import app.actions2.DownloadTask
import app.api.ApiError
import app.api.ApiResult
import app.common.ResourceStrings
import app.download.LocusActionsTaskFactory
import app.download.ProgressReporter
import app.geoid.result.BaseSessionTask
import app.geoid.result.InfoResult
import app.util5.AppHelper
import app.http.HttpHelper
import app.http.ResponseUtils
import app.log.LogLevel
import app.log.MessageStyle
import app.log.ResultInfo
import app.net.HttpUtils
import app.report.ResultBuilder
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault

open class ActionLocusActions : AAction {

    /** Base URI to get download data. */
    private var baseUri = ""

    /** Actions data in XML format. */
    private var actionsData = ""

    /**
     * Constructor.
     * @param uri URI of the actions or directly the actions data
     */
    constructor(uri: String) {
        // The argument is sorted by content: text starting with an XML declaration is stored as
        // the actions data itself, and anything else non-empty is stored as the URI. An empty
        // argument leaves both fields empty.
        if (uri.isEmpty()) {
            return
        }
        if (uri.startsWith("<?xml")) {
            actionsData = uri
        } else {
            baseUri = uri
        }
    }

    /**
     * Empty constructor.
     */
    constructor()

    /**
     * Load actions data from [baseUri].
     * @return error result or `null` if no error happened
     */
    private fun loadActionsData(): ResultInfo? {
        // check basic parameters
        if (baseUri.isEmpty()) {
            // This error is returned when there is no URI. execute calls this method only while
            // actionsData is empty.
            val errDesc = "${ResourceStrings.getString(R.string.invalid_value)}: $baseUri"
            val errResult = ResultInfo(12565, com.dradenia.android.library.logger.Logger.callerTag())
            errResult.title = errDesc
            errResult.message = ""
            errResult.extra = null
            return errResult
        }

        // make download
        val url = HttpUtils.run { baseUri.createValidUrlFromLocusProtocol() }
        // When the URI cannot be turned into a valid URL, nothing is fetched and null is returned,
        // so execute carries on with empty actions data.
        if (url != null) {
            val response = HttpHelper.fetch(url)
            if (!response.isSuccessful) {
                val errResult = ResultInfo(12566, com.dradenia.android.library.logger.Logger.callerTag())
                errResult.title = ResponseUtils.getErrorMessage(response)
                errResult.message = ""
                errResult.extra = null
                return errResult
            }

            // obtain response object
            val resLoadActions = ResponseUtils.getBodyAsString(response) ?: ""
            // The body is stored before the emptiness check. A non-empty body is cached and
            // persisted, so later runs skip the download.
            actionsData = resLoadActions

            // process response result
            if (resLoadActions.isEmpty()) {
                val errResult = ResultInfo(12567, com.dradenia.android.library.logger.Logger.callerTag())
                errResult.title = "T:Valid response from server, but no data loaded"
                errResult.message = ""
                errResult.extra = null
                return errResult
            }
        }

        // no error
        return null
    }

    /**
     * Returns BaseSessionTask.DEFAULT whenever it stops on pause. It returns an InfoResult for a
     * load, parse or action error, or for the final success.
     */
    override fun execute(): BaseSessionTask {
        // check if we already loaded actions data
        if (actionsData.isEmpty()) {
            loadActionsData()?.let {
                return InfoResult(it)
            }
        }

        // check information about pause
        if (paused) {
            return BaseSessionTask.DEFAULT
        }

        // prepare actions
        val res = prepareActionsData(actionsData)
        if (!res.first.isSuccess) {
            return InfoResult(res.first)
        }
        // prepareActionsData returns a list only together with a success result, so the list is
        // non-null here.
        val actionList = res.second!!

        // prepare title for showing to user
        val title = actionList.name
        if (AppHelper.hasText(title)) {
            // task must be set whenever the list has a name.
            Companion.applyLocusActionsText(task!!, title)
        }

        // apply actions one by one
        val actions = actionList.actions
        for (i in actions.indices) {
            // check if was paused or not
            if (paused) {
                return BaseSessionTask.DEFAULT
            }

            // get current action and progress helper
            val range = 100.0 / actions.size
            // Each action gets an equal share of 0 to 100. With 4 actions the range is 25, so the
            // action at index 2 starts at offset 50 with scale 25.
            val pHelp = ProgressReporter(
                offset = (i * range).toInt(),
                scale = range,
                action = this@ActionLocusActions
            )

            // parse current action and proceed for result
            val action = actions[i] as app.actions2.Action
            val category = LogCategory.GENERAL
            // Invalid parameters and exceptions thrown by an action are both turned into an
            // ApiResult by ResultBuilder. That result then goes through the same error check as a
            // normal result.
            val actionRes: ApiResult = if (!action.isValid(true)) {
                if (category.minPriority.value <= 6) {
                    (com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault).error(
                        com.dradenia.kmp.logger.Logger.createTag(category, null),
                        "execute($pHelp), incorrect parameters",
                        null
                    )
                }
                ResultBuilder.buildReportItem("Incorrect parameters")
            } else {
                try {
                    action.execute(pHelp)
                } catch (e: Exception) {
                    if (category.minPriority.value <= 6) {
                        (com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault).error(
                            com.dradenia.kmp.logger.Logger.createTag(category, null),
                            "execute($pHelp)",
                            e
                        )
                    }
                    // A null or blank exception message falls back to the exception class name,
                    // such as "IllegalStateException".
                    ResultBuilder.buildReportItem(
                        e.message?.takeIf { !it.isBlank() }
                            ?: e.javaClass.simpleName
                    )
                }
            }

            // process result
            if (actionRes is ApiError) {
                // The first ApiError ends the run, so the remaining actions are not executed; the
                // error's message becomes the result message.
                val errMessage = actionRes.error.message
                val errResult = ResultInfo(12569, com.dradenia.android.library.logger.Logger.callerTag())
                errResult.title = ""
                errResult.message = errMessage
                errResult.extra = null
                return InfoResult(errResult)
            }
        }

        // return success
        val currentTask = task!!
        val taskTitle = currentTask.title
        val successMsg = ResourceStrings.getString(R.string.process_successful)
        val successResult = ResultInfo(10600, com.dradenia.android.library.logger.Logger.callerTag())
        successResult.level = LogLevel.INFO
        successResult.style = MessageStyle.SIMPLE
        successResult.icon = R.drawable.ill_success
        successResult.title = taskTitle
        successResult.message = successMsg
        return InfoResult(successResult)
    }

    override fun getVersion(): Int = 0

    /**
     * Method responsible for preparing action data, known as Locus Actions and
     * return list of actions and eventual error result.
     * @return pair A: error/success result, B: list with actions or <code>null</code>,
     * depends on Result on first position
     */
    fun prepareActionsData(actionsData: String): Pair<ResultInfo, ActionList?> {
        // build actions list
        val actionList = ActionList(actionsData)

        // check result
        val res: ResultInfo = when {
            // empty result
            actionList.actions.isEmpty() -> {
                // The empty-list case and the duplicate-import case share one error code and
                // differ only in their message.
                val err = ResourceStrings.getString(R.string.locus_actions_empty)
                ResultInfo(12568, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                    title = ""
                    message = err
                    extra = null
                }
            }

            // more than one download action with import
            actionList.actions.count {
                it is DownloadTask && it.afterActions.contains("importData")
            } > 1 -> {
                val err = ResourceStrings.getString(R.string.locus_actions_download_num_of_imports)
                ResultInfo(12568, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                    title = ""
                    message = err
                    extra = null
                }
            }

            // no error
            else -> {
                ResultInfo.success()
            }
        }

        // return result
        val retActionList = if (res.isSuccess) actionList else null
        return Pair(res, retActionList)
    }

    @Throws(Exception::class)
    override fun readObject(version: Int, iis: ObjectReader) {
        // Read order must match writeObject, with baseUri first and then actionsData; the version
        // number is not consulted.
        baseUri = iis.readString()
        actionsData = iis.readString()
    }

    override fun writeObject(oos: ObjectWriter) {
        oos.writeString(baseUri)
        oos.writeString(actionsData)
    }


    /**
     * The companion is a LocusActionsTaskFactory, and execute calls applyLocusActionsText through
     * it.
     */
    companion object : LocusActionsTaskFactory()
}

/*
 * Dispatches incoming links and deep-link parameters to the app features that can open them.
 * handleUri2 accepts only URLs on two specific link hosts, copies their query into a map and hands
 * it to handleParameters2. handleParameters2 forwards each link parameter to handleDynamicLink2
 * with the current activity. handleDynamicLink2 tries its handlers in a fixed order: map files,
 * authorization redirects, OAuth callbacks, store product links and actions XML files, and stops
 * at the first one that claims the URI. Its boolean result tells the caller whether the link was
 * consumed; an exception inside it is logged and reported as false.
 */
package app.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account3.AuthManager
import app.classmap.FileUtils
import app.common.AppContext
import app.common.ResourceStrings
import app.dialog.SidePanelActivity
import app.fileimport.FileImporter
import app.location3.FileExtensions
import app.parse.ValueParser
import app.tasks5.TaskQueueManager
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.util5.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.features.tasksQueue.actions.ActionLocusActions
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Object for handling all dynamic links incoming from the application.
 */
class LinkHandler {

    companion object {

        /**
         * Handle dynamic link to be properly opened in application.
         * @param activity parent activity
         * @param uri dynamic link that should be handled
         */
        fun handleDynamicLink2(activity: SidePanelActivity, uri: Uri): Boolean {
            // log info
            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "handleDynamicLink($uri)")
            }

            // Order matters here. A map URL is tested before anything else, and the store branch
            // comes before the xml check, so a product link ending in .xml never reaches the task
            // queue.
            try {
                // open shared/received map file
                if (FileExtensions.isMapUrl(uri.toString())) {
                    // read file from received URI
                    if (FileImporter.importUri(activity, uri, null, false)) {
                        return false
                    } else {
                        // show warning message
                        val text = "${ResourceStrings.getString(R.string.invalid_value)}: $uri"
                        // The warning text combines the localized invalid-value string with the
                        // full URI.
                        val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
                        toast.text = text
                        toast.show(0L)
                        return true
                    }
                }

                // check authorization class handler
                if (AuthManager.handleRedirect2(activity, uri)) {
                    return true
                }

                // OAUTH
                if (FileUtils.handleOAuthCallback(uri.toString())) {
                    // log info
                    if (LogCategory.DEFAULT.minPriority.value <= 3) {
                        (Logger.instance ?: LoggerDefault)
                            .logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                                "handleDynamicLink($uri), OAuth manual correctly handled")
                    }
                    return true
                }

                // check link to store products
                if (uri.toString().contains("/products/")) {
                    // Store links are matched in three stages: a numeric id on the first host
                    // pattern, then a search URL with a non-empty query, then a numeric id on the
                    // main store host. Any URI containing /products/ ends with true, even when
                    // nothing was opened.
                    val matcher = Pattern
                        .compile("https://mapsuite-.*/store/products/(\\d*)")
                        .matcher(uri.toString())
                    // find() searches anywhere in the string, so text before or after the match is
                    // allowed. (\d*) can match no digits, and an id of 0 opens nothing.
                    val matchResult = if (matcher.find()) matcher else null
                    if (matchResult != null) {
                        // parse data to unique item ID
                        val itemId = ValueParser.toLongOrDefault(matchResult.group(1) ?: "", 0L)
                        if (itemId != 0L) {
                            // start StoreActivity
                            val intent = Intent(activity, StoreActivity::class.java)
                            intent.putExtra("item_id", itemId)
                            activity.startActivity(intent)
                            return true
                        }
                    } else {
                        val matcherSearch = Pattern
                            .compile("https://store.mapsuite.example/products/search/\\?(\\S*)")
                            .matcher(uri.toString())
                        val matchResultSearch =
                            if (matcherSearch.find() && AppHelper.hasText(matcherSearch.group(1))) matcherSearch else null
                        if (matchResultSearch != null) {
                            val labels = ArrayList<Int>()
                            var region = -1

                            // The query is split into key=value pairs, and keys are compared
                            // case-insensitively. For labelId=3&labelId=7&regionId=2, labels
                            // becomes [3, 7] and region becomes 2. A pair without '=' or a
                            // non-numeric value throws, and the outer catch logs it and returns
                            // false.
                            matchResultSearch.group(1)?.split("&")?.forEach { s ->
                                val items = s.split("=")
                                val value = items[1]
                                when (items[0].lowercase()) {
                                    "itemid" -> {
                                        // open requested item directly
                                        val intent = Intent(activity, StoreActivity::class.java)
                                        intent.putExtra("item_id", value.toLong())
                                        activity.startActivity(intent)
                                    }
                                    "labelid" -> {
                                        labels.add(value.toInt())
                                    }
                                    "regionid" -> {
                                        region = value.toInt()
                                    }
                                }
                            }

                            // start StoreActivity
                            val labelIds = labels.toIntArray()
                            val intent = Intent(activity, StoreActivity::class.java)
                            // Extras are added only when present: label ids when at least one was
                            // parsed, and region only when a parsed id replaced the -1 default.
                            if (labelIds.isNotEmpty()) {
                                intent.putExtra("label_ids", labelIds)
                            }
                            if (region >= 0) {
                                intent.putExtra("region_id", region)
                            }
                            activity.startActivity(intent)

                            return true
                        } else {

                            // Fallback for the main store host when the search pattern did not
                            // match or its query was empty.
                            val matcher = Pattern
                                .compile("https://store.mapsuite.example/products/(\\d*)")
                                .matcher(uri.toString())
                            val matchResult = if (matcher.find()) matcher else null
                            if (matchResult != null) {
                                // parse data to unique item ID
                                val itemId = ValueParser.toLongOrDefault(matchResult.group(1) ?: "", 0L)
                                if (itemId != 0L) {
                                    // start StoreActivity
                                    val intent = Intent(activity, StoreActivity::class.java)
                                    intent.putExtra("item_id", itemId)
                                    activity.startActivity(intent)
                                    return true
                                }
                            } else {
                                // log info
                                if (LogCategory.DEFAULT.minPriority.value <= 5) {
                                    (Logger.instance ?: LoggerDefault)
                                        .logWarning(Logger.buildTag(LogCategory.DEFAULT, null),
                                            "handleDynamicLink($uri), Uri does not match known pattern for MapSuite Store",
                                            null)
                                }
                            }
                        }
                    }
                    return true
                }

                // handle actions XML file
                if (uri.toString().endsWith(".xml", true)) {
                    // get or create task queue instance
                    if (TaskQueueManager.instance == null) {
                        // Double-checked creation: the second null test inside the lock keeps two
                        // threads from each creating a queue.
                        synchronized(TaskQueueManager.lock) {
                            if (TaskQueueManager.instance == null) {
                                TaskQueueManager.instance = TaskQueueManager()
                            }
                        }
                    }
                    // add import to data queue
                    TaskQueueManager.instance!!.addTask(
                        ActionLocusActions.createLocusActionsTask(uri.toString()), true, true)
                    return true
                }
            } catch (e: Exception) {
                // log info
                if (LogCategory.DEFAULT.minPriority.value <= 6) {
                    (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(LogCategory.DEFAULT, null), "handleDynamicLink($activity, $uri)", e)
                }

                // An exception from any handler, including a bad store query value, is logged with
                // the activity and URI and reported as not handled.
                return false
            }

            // log info
            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "handleDynamicLink($uri), unknown Uri handler")
            }
            // A URI that no handler claims ends here and returns false.
            return false
        }

        /**
         * Handle parameters extracted by deep links.
         */
        @JvmStatic
        fun handleParameters2(context: Context, parameters: HashMap<String, String>) {
            // log info
            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "handleParameters($context, $parameters)")
            }

            // Only a key equal to "link", ignoring case, is acted on; every other key is just
            // logged at debug level.
            for (s in parameters.keys) {
                val value = parameters[s]
                when {
                    // When no activity is current, break ends the whole loop, so any parameters
                    // after this one are skipped as well.
                    s.equals("link", ignoreCase = true) -> {
                        // parse and send Uri to standard handler
                        val currentActivity = AppContext.currentActivity ?: break
                        val uri = Uri.parse(value)
                        // The handler's result is ignored here.
                        handleDynamicLink2(currentActivity, uri)
                    }
                    else -> {
                        // log info
                        if (LogCategory.DEFAULT.minPriority.value <= 3) {
                            (Logger.instance ?: LoggerDefault)
                                .logDebug(Logger.buildTag(LogCategory.DEFAULT, null),
                                    "  unknown parameter to handle: $s, $value")
                        }
                    }
                }
            }
        }

        fun handleUri2(activity: SidePanelActivity, uriString: String): Boolean {
            // log info
            if (LogCategory.DEFAULT.minPriority.value <= 3) {
                (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "handleUri($activity, $uriString)")
            }

            // toHttpUrlOrNull gives null for strings that are not http or https URLs; the catch
            // maps an IllegalArgumentException to the same null.
            val url: HttpUrl? = try {
                uriString.toHttpUrlOrNull()
            } catch (ex: java.lang.IllegalArgumentException) {
                null
            }

            // Any other host, or an unparsable string, returns false without building parameters.
            if (url != null && (url.host == "link.mapsuite.example" || url.host == "link.mapsuite-app.example")) {
                val parameters = HashMap<String, String>()
                // Query pairs are copied by index, so a repeated name keeps its last value and a
                // name without a value maps to an empty string. For ?link=x&a=1 the map holds link
                // and a.
                for (i in 0 until url.querySize) {
                    parameters[url.queryParameterName(i)] = url.queryParameterValue(i) ?: ""
                }

                handleParameters2(activity, parameters)
                // Returns true once the host matches, whatever handleParameters2 then does with
                // the values.
                return true
            }
            return false
        }
    }
}

/*
 * Routes incoming Android share (SEND) and view (VIEW) intents to map actions such as centering
 * the map, saving a point, importing a file, adding a WMS map, running a deep link or queuing a
 * task. handleActionSend2 and handleActionView2 first check that the app is initialized, then read
 * text from the intent. They try handlers in a fixed order and return at the first one that claims
 * the text. The shared helpers are showLocation, centerMapDelayed2, saveLocationAsPoint and
 * handleImport. The router keeps no state of its own; centering and task queuing go through
 * app-wide singletons.
 */
package app.geo3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString

import app.account4.LoadPolicy
import app.actions2.UtilsLocusActions
import app.broadcast.TaskBroadcastHandler
import net.minidev.json.JSONObject
import app.track3.TrackRecordActions
import app.system.BuildFlags
import app.chooser.FileBrowserLauncher
import app.chooser.FileBrowserStartRequest
import app.classmap.FileUtils
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.AppContext
import app.common.ResourceStrings
import app.deeplink.DeepLinks
import app.dialog.SidePanelActivity
import app.dialogs2.WebViewDialogs
import app.dialogs2.WebViewFragment
import app.download.LocusActionsTaskFactory
import com.dradenia.locus.features.tasksQueue.actions.ActionLocusActions
import app.fileimport.FileImporter as UtilsImport
import app.location3.FileExtensions
import app.fragment.FragmentUtils
import app.helper.FragmentHelper
import app.geo4.PointHelper
import app.geometry.LocationUtils
import app.gis.GisUtils
import geo.projection.GeometryUtils
import app.intent.AppUtils
import app.link.LinkHandler
import app.coordinate.CoordUtils
import app.location3.Prefs
import app.net.HtmlTextUtils
import app.net.WmsUrlUtils
import app.parse.ValueParser.toDoubleOrNull
import app.parse.ValueParser.toDoubleOrZero
import app.parse.ValueParser.toDoubleOrNaN
import app.parse.ValueParser.toIntOrDefault
import app.parse.ValueParser.toIntegerOrNull
import app.screens.SheetScreen
import app.sheet.ComposeBottomSheet
import app.action.ActionId as ActionSource
import jobs.Jobs as TaskLauncher
import app.tasks5.TaskQueueManager
import app.text.IntentTexts
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.ui.support.MapAppHelper
import app.ui10.BaseActivity
import app.ui4.ViewUtils
import app.update.InAppUpdateNotifier

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.maps.services.Type

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point

/**
 * Singleton with no fields; every call works only from its arguments and app-wide objects such as
 * AppContext.fallbackActivity.
 */
object IntentRouter {

    /** [centerMapDelayed2] under the name of its defaults form, as Java callers use it: bit 2 of [mask] leaves [zoom] at null. */
    @JvmStatic
    @JvmName("centerMapDelayed2\$default")
    fun centerMapDelayed2Default(router: IntentRouter, location: Location, zoom: Int?, mask: Int) =
        router.centerMapDelayed2(location, if (mask and 2 != 0) null else zoom)

    /**
     * Centers the map on location one second later, on the fallback activity's handler, so the map
     * can finish whatever the triggering intent started; a non-null zoom is applied with the move,
     * null keeps the current zoom.
     */
    fun centerMapDelayed2(location: Location, zoom: Int? = null) {
        val category = LogCategory.GENERAL
        // The debug message is built only when the category's minimum priority is at most 3, the
        // threshold this file pairs with logDebug (5 goes with warnings, 6 with errors).
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "centerMapDelayed($location, 1000)"
            )
        }

        // The position is captured now but applied 1000 ms later; a later call posts its own
        // runnable and does not cancel an earlier one.
        AppContext.fallbackActivity.handler.postDelayed({
            // center to expected position
            val ms = MapsApi.get()
            // Example: showLocation with zoom text "15" reaches here with zoom 23 and centers at
            // that level.
            if (zoom != null) {
                ms.centerMapTo(
                    lon = location.longitude,
                    lat = location.latitude,
                    z = zoom,
                    force = true
                )
            } else {
                // The zoom is read before centering and restored afterwards, so a move without z
                // leaves the user's zoom level unchanged.
                val zo = ms.getZoomOfCenterMapLevel()
                ms.centerMapTo(
                    lon = location.longitude,
                    lat = location.latitude,
                    force = true
                )
                ms.setZoomLevel(zo, true)
            }
        }, 1000L)
    }

    /**
     * Saves location as a new point; a null or empty name falls back to the localized "point"
     * string, and the point data is refreshed from the location before saving.
     */
    @JvmStatic
    fun saveLocationAsPoint(
        name: String?,
        location: Location
    ) {
        // prepare point name
        val pointName = if (name.isNullOrEmpty()) ResourceStrings.getString(R.string.point) else name

        // prepare point
        val pt = Point(pointName, location)

        // refresh point data from the location
        PointHelper.updateLocation(pt, location, true, false)

        // create new point
        PointHelper.savePoint(pt)
    }

    /**
     * Entry for text that no other handler recognized; description is accepted but not read.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handleUnresolvedUri(
        activity: SidePanelActivity,
        uri: String,
        description: String? = null,
    ) {
        Prefs.getPrefs().getSearchPrefs()
        ArrayList<Any>().toList()

        // preparing the search always ends in a failed cast
        throw ClassCastException()
    }

    /**
     * Parses string coordinates and an integer zoom and centers the map only when the pair passes
     * isValidNonZeroLocation; returns whether it did so.
     */
    fun showLocation(lon: String, lat: String, zoomText: String): Boolean {
        val latDecoded = lat.toDoubleOrNaN()
        val lonDecoded = lon.toDoubleOrNaN()
        // Zoom may be null when the text isn't an integer; the map then keeps its current zoom.
        val zoomDecoded = zoomText.toIntegerOrNull()

        // check correct value
        if (GeometryUtils.isValidNonZeroLocation(lonDecoded, latDecoded, false)) {
            // The parsed zoom is shifted by 8 before centering: "15" becomes 23.
            centerMapDelayed2(
                location = Location(latDecoded, lonDecoded),
                zoom = zoomDecoded?.plus(8)
            )
            return true
        }

        return false
    }

    /**
     * Claims text that FileExtensions.isMapUrl accepts or an intent typed application/zip, and
     * starts an asynchronous import of it; returns false otherwise so the caller moves on.
     */
    fun handleImport(activity: SidePanelActivity, intent: Intent, text: String): Boolean {
        return if (FileExtensions.isMapUrl(text) ||
            intent.type == "application/zip"
        ) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionImport($activity, $intent), handled over 'Import system'"
                )
            }

            // import external file
            val showImportDialog = if (intent.hasExtra("INTENT_EXTRA_CALL_IMPORT")) {
                // A missing INTENT_EXTRA_CALL_IMPORT extra counts as true; the import call
                // receives the negation, so extra=false passes true as its last argument.
                intent.getBooleanExtra("INTENT_EXTRA_CALL_IMPORT", true)
            } else {
                true
            }
            // The activity, URI and MIME type are read before launching, so the job uses the
            // values from the moment of the call.
            val mainActivity = AppContext.fallbackActivity
            val uri = Uri.parse(text)
            val mimeType = intent.type
            // The import runs as a launched job; this method returns true at once without waiting
            // for it.
            TaskLauncher.launch {
                UtilsImport.importUri(mainActivity, uri, mimeType, !showImportDialog)
            }
            true
        } else {
            false
        }
    }

    fun handleOpenStreetMapUri2(activity: SidePanelActivity, text: String): Boolean {
        val category = LogCategory.GENERAL

        // handle URI data
        val osm = Pattern.compile("://www\\.(osm|openstreetmap).org/#map=(.+)")
        // The #map pattern accepts both the osm and openstreetmap hosts with the www prefix; group
        // 2 is everything after "#map=".
        val matchOsm = osm.matcher(text)
        // The old form needs mlat before mlon and exactly two zoom digits: "&zoom=9" does not
        // match, "&zoom=09" does.
        val matchOsmOld = Pattern.compile("://www\\.openstreetmap\\.org/\\?mlat=" + "([+\\-]?\\d{1,2}(?:\\.\\d+)?)" + "&mlon=" + "([+\\-]?\\d{1,3}(?:\\.\\d+)?)" + "&zoom=(\\d{2})").matcher(text)
        // Short /go/ links carry encoded data that this router does not parse itself.
        val matchGoLink = Pattern.compile("://.*(osm|openstreetmap)\\.org/go/(.+)").matcher(text)
        val regex = "://.*(osm|openstreetmap)\\.org/trace/(.+)/data"
        val mapUrl = Pattern.compile(regex)
        val matchUrl = mapUrl.matcher(text)
        val matchSearch = Pattern.compile("://www\\.openstreetmap\\.org/search\\?query=(.*)").matcher(text)
        val matchWebMap = Pattern.compile("://www\\.openstreetmap.org/").matcher(text)

        // if it looks like map URL
        if (matchOsm.find()) {
            // Example: "#map=15/50.08/14.42" gives data "15/50.08/14.42", split into zoom "15",
            // lat "50.08", lon "14.42"; trailing empty pieces from a final slash are dropped
            // before the size check.
            val data = matchOsm.toMatchResult().group(2)
            if (!data.isNullOrEmpty()) {
                val parts = data.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Any count other than three pieces is only logged, yet the link still counts as
                // handled, so later handlers never see it.
                if (parts.size == 3) {
                    showLocation(
                        lon = parts[2],
                        lat = parts[1],
                        zoomText = parts[0]
                    )
                } else if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "handleOpenStreetMapUri($activity, $text), " + "invalid parts: ${parts.joinToString()}"
                    )
                }
            } else if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleOpenStreetMapUri($activity, $text), empty data"
                )
            }

            return true
        }

        // check simple version
        if (matchOsmOld.find()) {
            // Group 1 is mlat and group 2 is mlon, while the local names say the opposite;
            // showLocation takes lon first, so the positional call swaps them back and mlon ends
            // up as lon and mlat as lat.
            val grp = matchOsmOld.toMatchResult()
            val lat = grp.group(2)
            val lon = grp.group(1)
            val zoom = grp.group(3)
            showLocation(lat!!, lon!!, zoom!!)
            return true
        }

        // handle go link
        if (matchGoLink.find()) {
            // The go link is handed on from a background thread, not from the calling thread.
            ViewUtils.runOnBgThread2(AppContext.fallbackActivity) {
                handleUnresolvedUri(activity, text)
            }
            return true
        }

        // if link points to trace data
        if (matchUrl.find()) {
            // create import parameters
            val uri = Uri.parse(text)
            // Trace data URLs are imported with no MIME type and the import dialog shown (last
            // argument false).
            TaskLauncher.launch {
                UtilsImport.importUri(activity, uri, null, false)
            }
            return true
        }

        // search for OpenStreetMap URL
        if (matchSearch.find()) {
            val grp = matchSearch.toMatchResult()
            val name = grp.group(1)
            handleUnresolvedUri(activity, name!!)
        }

        // search for OpenStreetMap web URL
        if (matchWebMap.find()) {
            // show UI message
            val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.MEDIUM, null)
            // Any other openstreetmap.org page is not parsed; the user gets an info toast whose
            // action opens the same URL with ACTION_VIEW in another app.
            toast.message = ResourceStrings.getString(R.string.unable_to_manipulate_with_url_use_browser)
            val iconBuilder = IconBuilder()
            iconBuilder.iconRes = R.drawable.ic_web
            iconBuilder.tint = ColorPalette.icon
            toast.icon = iconBuilder.build()
            toast.action = {
                AppContext.fallbackActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text)))
            }
            // Shown after a 1000 ms delay.
            toast.show(1000L)

            return true
        }

        // not an OpenStreetMap link
        return false
    }

    /**
     * Handles a shared (SEND) intent. It reads the text and subject, then tries Google Maps
     * parsing, the custom link handler, import and plain coordinates in that order, and passes
     * whatever is left to handleUnresolvedUri.
     */
    fun handleActionSend2(
        activity: BaseActivity,
        intent: Intent
    ) {
        val category = LogCategory.GENERAL

        // check state
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "handleActionSend($activity, $intent)"
            )
        }
        // Returns silently when the primary initialization has not completed; nothing is queued
        // for later.
        if (!MapAppHelper.isAtLeastInitializedPrimary()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "handleActionSend($activity, $intent), app not ready for use",
                    null
                )
            }
            return
        }
        Prefs

        // try to get text from system intent
        val intentText = intent.getStringExtra(Intent.EXTRA_TEXT) ?: run {
            // Text comes from EXTRA_TEXT first, then process-text spans where BuildFlags allows
            // them, then the data URI, then "", so the empty check below covers every missing
            // source.
            val processText = if (BuildFlags.supportsProcessText) {
                IntentTexts.getSpannableText(intent) as SpannableString?
            } else {
                null
            }
            processText?.toString() ?: intent.dataString ?: ""
        }
        // The subject falls back from EXTRA_SUBJECT to EXTRA_TITLE to ""; only the Google Maps
        // parser receives it.
        val intentSubject = intent.getStringExtra(Intent.EXTRA_SUBJECT)
            ?: intent.getStringExtra(Intent.EXTRA_TITLE) ?: ""
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "handleActionSend(), text:$intentText, subject:$intentSubject"
            )
        }

        // check if loaded other than empty text
        if (intentText.isEmpty()) {
            // toast message
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
            // Empty text ends here with a warning toast shown immediately and a warning log.
            toast.message = ResourceStrings.getString(R.string.invalid_value)
            toast.show(0L)

            // print out message
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "isValid($activity, $intentText), wrong data:$intentText",
                    null
                )
            }
            return
        }

        // handle URI data
        if (GoogleMapsUriParser.parseGoogleMapsUri(intentText, intentSubject)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionSend(), handled over 'GoogleMapsUriHandler'"
                )
            }
            return
        }
        // The Google Maps check runs before the custom link handler, so a Google Maps URL never
        // reaches the generic link handling.
        if (LinkHandler.handleUri2(activity, intentText)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionSend(), handled over 'CustomLinkHandler'"
                )
            }
            return
        }

        // try to import data
        if (handleImport(activity, intent, intentText)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionSend(), handled over 'Import'"
                )
            }
            return
        }

        // check if we are not on GPS coordinates
        val startLocation = CoordUtils.parseCoordinates2(intentText)
        // Text that parses as coordinates is saved as a point with an empty name, so it gets the
        // default point name, and the map is centered keeping its zoom.
        if (startLocation != null && LocationUtils.isValid(startLocation)) {
            saveLocationAsPoint("", startLocation)
            centerMapDelayed2(startLocation)
            return
        }

        // remove found URLs from text
        val urls = HtmlTextUtils.extractWords(intentText)
        // Only the first extracted word is passed on as the description; the others are just
        // removed from the text.
        val firstFoundUrl = if (urls.isNotEmpty()) {
            urls[0]
        } else {
            null
        }
        var intentText2 = intentText
        // Each found URL is removed everywhere it occurs, case-sensitively; example: "Cafe <url>"
        // with one URL found leaves "Cafe ".
        for (url in urls) {
            intentText2 = intentText2.replace(url, "", false)
        }
        // Strips spaces and all control characters up to ' ' from both ends, so "Cafe " becomes
        // "Cafe".
        intentText2 = intentText2.trim {
            it <= ' '
        }
        handleUnresolvedUri(activity, intentText2, firstFoundUrl)
    }

    /** Handles an ACTION_VIEW intent; the same as [handleActionView2]. */
    fun handleView(activity: SidePanelActivity, intent: Intent) = handleActionView2(activity, intent)

    /**
     * Handles a VIEW intent by trying, in order: OAuth callback, locus-wms map source, t4gis deep
     * link, locus-actions link, Google Maps URI, OpenStreetMap URI, geo: URI, custom link,
     * sample.points shortcut and file import. The first handler that succeeds ends the call;
     * otherwise the user is told the format is unsupported.
     */
    fun handleActionView2(
        activity: SidePanelActivity,
        intent: Intent
    ) {
        val category = LogCategory.GENERAL

        // check state
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "handleActionView($activity, $intent)"
            )
        }
        // As in handleActionSend2, an uninitialized app drops the intent after a warning.
        if (!MapAppHelper.isAtLeastInitializedPrimary()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "handleActionView($activity, $intent), app not ready for use",
                    null
                )
            }
            return
        }
        Prefs
        // A missing data string becomes "", which none of the prefix or pattern checks below
        // claim, so such an intent ends in the "no data" warning.
        val text = intent.dataString ?: ""

        // try to receive OAuth code from intent
        if (intent.action == Intent.ACTION_VIEW && FileUtils.handleOAuthCallback(intent.dataString)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'OAuthServiceV2'"
                )
            }
            return
        }

        // add new WMS map source
        var validText = intent.dataString
        if (validText != null &&
            !validText.startsWith("locus-wms://")) validText = null
        val wmsAdded = if (validText != null) {
            val url = if (validText.contains("://http")) {
                WmsUrlUtils.extractUrl(validText)
            } else {
                "http://" + validText.substring(12)
            }
            // The map is added with empty name and extra fields, and the link counts as handled
            // without checking the result.
            MapManagerActivity.addOnlineMap(AppContext.fallbackActivity, Type.WMS, url, "", "")
            true
        } else {
            false
        }
        if (wmsAdded) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'AddWmsMap'"
                )
            }
            return
        }

        // handle deep linked actions
        val deepLinkText = intent.dataString ?: ""
        Prefs
        // The prefix test ignores case, but the in-app-update link must match exactly in
        // lowercase.
        var deepLinkHandled = false
        if (deepLinkText.startsWith("t4gis", ignoreCase = true)) {
            val linkText = intent.dataString
            Prefs
            if (linkText != "t4gis://in-app-update") {
                val host = intent.data?.host
                // A host that DeepLinks does not know leaves deepLinkHandled false, so the intent
                // continues to the later handlers.
                val deepLink = if (host != null) DeepLinks.findByHost(host) else null
                if (deepLink != null) {
                    val params = Bundle()
                    // Query values are typed in this order: integer, then number, then string. For
                    // "?id=5&lat=50.1&name=A", id is stored as Int 5, lat as Double 50.1 and name
                    // as a String; "10" becomes an Int, never a Double.
                    intent.data?.queryParameterNames?.forEach { name ->
                        val value = intent.data?.getQueryParameter(name)
                        if (value?.toIntOrNull() != null) {
                            params.putInt(name, Integer.parseInt(value))
                        } else if (value?.toDoubleOrNull() != null) {
                            params.putDouble(name, value.toDoubleOrZero())
                        } else {
                            params.putString(name, value)
                        }
                    }
                    // Deep links from an intent are executed with the NOTIFICATION action source.
                    deepLink.execute(activity, source = ActionSource.NOTIFICATION, params = params)
                    deepLinkHandled = true
                }
            } else {
                // finish already downloaded update
                InAppUpdateNotifier.getNotifier().manager.completeUpdate()
                // The in-app update link completes the already downloaded update and counts as
                // handled.
                deepLinkHandled = true
            }
        }
        if (deepLinkHandled) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'UtilsDeeplink'"
                )
            }
            return
        }

        // we also have to support special Locus actions links with "locus-actions://" scheme
        val app = AppContext.getApp()
        val actionsText = intent.dataString ?: ""
        val locusActionHandled = if (!actionsText.startsWith("locus-actions://", ignoreCase = true)) {
            false
        } else {
            // UtilsLocusActions.regex gives the command in group 1 and an optional track name in
            // group 2.
            val match = UtilsLocusActions.regex.find(actionsText)
            if (match != null) {
                val command = match.groups[1]?.value
                // "start" builds {"track_record":{"action":"start","name":...}} for the task
                // handler; the name key is left out when the link has none.
                if (command == "start") {
                    val name = match.groups[2]?.value
                    val params = JSONObject()
                    val trackRecord = JSONObject()
                    trackRecord.put("action", "start")
                    if (name != null) {
                        trackRecord.put("name", name)
                    }
                    params.put("track_record", trackRecord)
                    TaskBroadcastHandler.handleTasks2(app, params, "internal")
                } else if (command == "stop") {
                    // "stop" sends {"action":"stop","auto_save":true} straight to the track-record
                    // handler; any other matched command does nothing.
                    val params = JSONObject()
                    params.put("action", "stop")
                    params.put("auto_save", true)
                    TaskBroadcastHandler.handleTrackRecord(app, params)
                }
            } else {
                // check task info actions defined by host number
                var taskInfoHandled = false
                // Links that fail the regex are read as numbered task-info actions chosen by their
                // host; hosts that are not 1, 2 or 3 are only logged and then queued below.
                val host = intent.data?.host
                if (host != null) {
                    when (toIntOrDefault(0, host)) {
                        1 -> {
                            // Host 1 opens the store filtered to label 20 and region 1; the label
                            // array is a non-empty literal, so the extra is always added.
                            val labelIds = intArrayOf(20)
                            val storeIntent = Intent(activity, StoreActivity::class.java)
                            if (labelIds.isNotEmpty()) {
                                storeIntent.putExtra("label_ids", labelIds)
                            }
                            storeIntent.putExtra("region_id", 1)
                            activity.startActivity(storeIntent)
                            taskInfoHandled = true
                        }
                        2 -> {
                            // Host 2 shows a bottom sheet holding an empty sheet screen that needs
                            // no loading.
                            val screen = SheetScreen(LoadPolicy.NOT_NEEDED) {}
                            val sheet = ComposeBottomSheet()
                            sheet.setScreen(screen)
                            FragmentUtils.showBottomSheet(sheet, activity)
                            taskInfoHandled = true
                        }
                        3 -> {
                            // Host 3 shows the bundled beta announcement page as a fullscreen web
                            // view dialog with zoom buttons off.
                            val dialog = WebViewFragment()
                            val args = WebViewDialogs.createArgs(
                                "Beta version",
                                "file:///android_asset/announcement_beta_version.html"
                            )
                            args.putString("KEY_DISPLAY_STYLE", "FULLSCREEN")
                            args.putBoolean("allowZoomButtons", false)
                            dialog.arguments = args
                            FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_MY_HISTORY")
                            taskInfoHandled = true
                        }
                        else -> {
                            if (category.minPriority.value <= 5) {
                                (Logger.logger ?: LoggerDefault).logWarning(
                                    Logger.getTag(category, null),
                                    "doActionTaskInfoAction($host), not handled",
                                    null
                                )
                            }
                        }
                    }
                }

                // pass action to the tasks queue
                if (!taskInfoHandled) {
                    // Lazily creates the shared queue with double-checked locking, so concurrent
                    // callers create at most one instance.
                    if (TaskQueueManager.instance == null) {
                        synchronized(TaskQueueManager.lock) {
                            if (TaskQueueManager.instance == null) {
                                TaskQueueManager.instance = TaskQueueManager()
                            }
                        }
                    }
                    val queue = TaskQueueManager.instance!!
                    // The whole link text becomes a locus actions task on the shared queue.
                    queue.addTask(ActionLocusActions.createLocusActionsTask(actionsText), true, true)
                }
            }
            true
        }
        if (locusActionHandled) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'UtilsLocusActions'"
                )
            }
            return
        }

        // try to open Google Maps URI
        if (GoogleMapsUriParser.parseGoogleMapsUri(text, "")) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'GoogleMapsUriHandler'"
                )
            }
            return
        }
        // The OpenStreetMap check runs after the Google Maps one and before geo: parsing.
        if (handleOpenStreetMapUri2(activity, text)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'OpenStreetMapUri'"
                )
            }
            return
        }

        // try to handle "geo:" URI
        val uri = Uri.parse(text)
        // Example: "geo:50.1,14.4?z=12&q=Cafe+A" gives ssp "50.1,14.4?z=12&q=Cafe+A", lat 50.1,
        // lon 14.4, zoom 12 and query "Cafe A"; a missing or non-numeric coordinate becomes null.
        val geo = if (uri.scheme?.equals("geo", ignoreCase = true) == true) {
            val ssp = uri.encodedSchemeSpecificPart
            // Only the text before the first '?' holds coordinates and only the part after it
            // holds parameters; anything after a second '?' is ignored.
            val split = ssp.split("?")
            val split2 = split[0].split(",")
            val lat: Double? = split2.getOrNull(0).toDoubleOrNull()
            val lon: Double? = split2.getOrNull(1).toDoubleOrNull()
            var zoom: Int? = null
            var query: String? = null
            if (split.size > 1) {
                val map = split[1].split("&").map {
                    val v = it.split("=")
                    // A parameter without '=' maps to "". Pluses become spaces after decoding,
                    // including an encoded %2B; for duplicate keys the last one wins.
                    v[0] to URLDecoder.decode(
                        v.getOrElse(1) { "" },
                        StandardCharsets.UTF_8.name()
                    ).replace("+", " ")
                }.toMap()
                query = map["q"]
                zoom = map["z"].toIntegerOrNull()
            }
            // Without a q parameter, the intent's "name" extra serves as the query and later as
            // the point name.
            if (query == null) query = intent.getStringExtra("name")

            GeoIntent(lon, lat, zoom, query)
        } else null

        if (geo != null) {
            // The geo zoom gets the same +8 shift as OpenStreetMap links: z=12 centers at 20.
            val zoom = geo.zoom?.plus(8)
            val geoLon = geo.longitude
            val geoLat = geo.latitude
            // Both coordinates must be present and pass isValidNonZeroLocation; otherwise the
            // query is tried instead.
            val location = if (geoLon != null && geoLat != null &&
                GeometryUtils.isValidNonZeroLocation(geoLon, geoLat, false)
            ) {
                Location(geoLat, geoLon)
            } else {
                null
            }
            if (location != null) {
                location.B(ResourceStrings.getString(R.string.point))
                // A missing query gives an empty name, so the point gets the default name.
                saveLocationAsPoint(geo.query ?: "", location)
                centerMapDelayed2(location, zoom)
            } else {
                val query = geo.query
                if (!query.isNullOrBlank()) {
                    // A query holding coordinates is saved under the query text itself and
                    // centered with the same shifted zoom.
                    val location = CoordUtils.parseCoordinates2(query)
                    if (location != null) {
                        saveLocationAsPoint(query, location)
                        centerMapDelayed2(location, zoom)
                    } else if (query.startsWith("http", ignoreCase = false) &&
                        (query.contains("kml", ignoreCase = false) ||
                                query.contains("gpx", ignoreCase = false))
                    ) {
                        // import remote file
                        if (query.isEmpty()) {
                            if (category.minPriority.value <= 5) {
                                (Logger.logger ?: LoggerDefault).logWarning(
                                    Logger.getTag(category, null),
                                    "showImportRemoteFile($activity, $query), incorrect remote URL parameter",
                                    null
                                )
                            }
                            ToastUtils.showError()
                        } else {
                            // An http query naming kml or gpx opens the file browser; the
                            // request's callback imports the remote URL with the import dialog
                            // shown.
                            val request = FileBrowserStartRequest(12040, intArrayOf(10)) {
                                TaskLauncher.launch {
                                    UtilsImport.importUri(AppContext.fallbackActivity, Uri.parse(query), null, false)
                                }
                            }
                            FileBrowserLauncher.launchFileBrowser(activity, request)
                        }
                    } else {
                        // Any other non-blank query is passed on as unresolved text; a blank query
                        // with no valid location does nothing.
                        handleUnresolvedUri(activity, query)
                    }
                }
            }
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'GeoUri'"
                )
            }
            // Every geo: URI ends here, whether or not it produced a location.
            return
        }

        // try to open standard HTTP links
        if (LinkHandler.handleUri2(activity, text)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'CustomLinkHandler'"
                )
            }
            return
        }

        // try to handle points shortcut
        if (text.startsWith("sample.points:")) {
            // The text after the 14-character "sample.points:" prefix names the byte-array extra
            // to read: "sample.points:KEY" reads the extra "KEY".
            AppUtils.handleIntentExtraData(intent.getByteArrayExtra(text.substring(14)))
            return
        }

        // we also support data in the form of local files and local Uri resource
        if (handleImport(activity, intent, text)) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "handleActionView(), handled over 'Import'"
                )
            }
            return
        }
        // Import is the last handler; if even that fails, a non-blank text is reported to the user
        // and logged as an error.
        if (text.isNotBlank()) {
            // toast message
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null),
                    "handleActionView($activity, $intent), not handled for: $text",
                    null
                )
            }
            // The toast shows the unsupported-format message followed by the raw data string.
            val message = ResourceStrings.getString(R.string.unsupported_file_format) + ": " + text
            val toast = ToastPresenter(NotificationLevel.ALERT, ToastDuration.MEDIUM, null)
            toast.message = message
            toast.show(0L)
        } else {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "handleActionView($activity, $intent), no data, not handled",
                    null
                )
            }
        }
    }
}

/*
 * Turns broadcast intents into app actions. A JSON task intent is split into named tasks and run
 * one at a time through handleTasks2 and handleTask2. The fixed track-recording actions are
 * rebuilt as small JSON task objects so that they reuse the same track_record branch. Other
 * actions export a track to a temporary file and send it back, push data such as map points, heart
 * rate or log lines, or are passed to a BackgroundTask on a new thread. The values map keeps the
 * latest pushed heart rate, and addCircles and removeCircles share the object's lock while they
 * edit circle overlays under matching keys.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import android.util.Log
import app.action.ActionId
import app.actions5.ActionRegistry
import app.animation2.LocationAction
import app.autozoom.LocalMapStats
import app.autozoom.MapStats
import app.autozoom.OnlineMapStats
import app.system.BuildFlags
import app.collections2.getRecordingProfiles
import app.collections2.roundToLong
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.coordinate.ServiceHelpers
import app.export.GpxExportOptions
import app.export.GpxWriter
import app.export.KmlExporter
import app.export.TcxWriter
import app.export.TrackExporter
import app.export.TrackFitExporter
import app.settings.TrackKind as FitExportMode
import app.settings.ApiVersion
import app.settings.RouteKind as TcxExportMode
import app.intent.AppUtils.createFileInfo
import app.geo4.MapCenterTask
import app.geo4.PointHelper
import app.geo4.PointHelper.updateLocationData
import app.geometry.validation.GeometryValidator
import app.gis.GisUtils
import app.intentresult.ResultTarget
import app.intents.ResultSender
import app.json4.JsonParsing
import net.minidev.json.JSONObject as JsonObject
import app.jsonutil.FragmentHelper
import app.jsonutil.FragmentHelper.getBoolean
import app.jsonutil.FragmentHelper.getDouble
import app.jsonutil.FragmentHelper.getInt
import app.jsonutil.FragmentHelper.getStringOr
import app.jsonutil.FragmentHelper.getString
import app.location2.GnssManager
import app.location2.LocationState
import app.log.ResultInfo
import app.map.MapHelper
import app.map.NotifyMode
import app.map.layer.CircleOverlay
import app.map.view.QueueMode
import app.map.view.centerState
import app.mapmanager.BackgroundTask
import app.maps.MapOpenCallback
import app.panel.LockScreenPanel
import app.parse.ValueParser
import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import app.service.ServiceLauncher
import app.service.StartServiceTask
import app.foreground.ServiceStartRunnable
import app.storage.SerializableObject
import serialization.ObjectLoader
import app.strings.TextMatcher
import textutil.TextChecks as StringUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.track3.AutoStartMode
import app.track3.TrackRecordActions
import app.track.TrackOps
import app.ui.ViewUtils
import app.ui10.BaseActivity
import app.updates.PeriodicUpdateScheduler
import app.util5.AppHelper
import app.util5.AppUtils
import app.worker3.WorkerRegistry
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.trackRecord.TrackRecordingService
import com.dradenia.locus.maps.utils.MapUsageCounter
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.common.api.internal.c0_2
import devicecontrol.ScreenOnReason
import geo.projection.GeometryUtils
import geo.rtree.EntryComparator
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Circle
import locus.api.objects.geoData.Point
import locus.ui.helpers.TrackUiHelpers
import mapitem.MapItemUtils
import java.io.File
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Holds no state except values. Unknown broadcast actions are the only path here that starts its
 * own thread; every other branch runs on the caller's thread or schedules delayed work.
 */
object TaskBroadcastHandler {

    /**
     * Latest values pushed by DATA_TASK broadcasts, keyed by data kind. Only the heart_rate entry
     * is written in this object, and each new reading replaces the previous TimedValue.
     */
    @JvmField
    val values: HashMap<String, TimedValue> = hashMapOf()

    /**
     * Writes a message through the registered logger (or the default one) when [priority]
     * passes the minimal level of the category.
     */
    private inline fun log(priority: Int, tag: String?, write: ILogger.(String) -> Unit) {
        val category = LogCategory.GENERAL
        // The priority check runs before the lambda, so the tag and message are only built when
        // the message will be written. A logger registered in Logger.logger takes precedence over
        // LoggerDefault.
        if (category.minPriority.value <= priority) {
            (Logger.logger ?: LoggerDefault).write(Logger.createTag(category, tag))
        }
    }

    /**
     * Reads an integer under key (0 when absent) and converts it to pixels according to the unit
     * string under unitKey. "%" takes a share of the screen width or height chosen by
     * isHorizontal, "dp" goes through ScreenMetrics.dpToPixels, and a missing or unknown unit
     * leaves the number unchanged.
     */
    fun parseDimension(params: JsonObject, key: String, unitKey: String, isHorizontal: Boolean): Int {
        var value = params.getInt(key, 0)
        params.getString(unitKey)?.let { unit ->
            value = when (unit) {
                "%" -> {
                    // Example: value 50, unit "%", horizontal, screen width 1080 gives 50 * (1080
                    // / 100f) = 540 px. The float division keeps odd widths exact before the final
                    // toInt truncation.
                    val screenDim = if (isHorizontal) ScreenMetrics.screenWidth else ScreenMetrics.screenHeight
                    (value * (screenDim / 100f)).toInt()
                }
                "dp" -> ScreenMetrics.dpToPixels(value.toFloat()).toInt()
                else -> value
            }
        }
        return value
    }


    @JvmStatic
    fun handleBroadcast(context: Context, source: String, intent: Intent) {
        // Without an action there is nothing to dispatch on, so the intent is logged and dropped
        // before any other extra is read.
        if (intent.action == null) {
            log(Log.WARN, null) { logWarning(it, "handleBroadcast($context, $intent), incorrect intent or action", null) }
            return
        }

        // The close-system-dialogs broadcast is sent only when the caller asks for it and
        // BuildFlags.restrictSystemDialogs is off. This happens before dispatch, so it applies to
        // every action, including unknown ones.
        if (intent.getBooleanExtra("INTENT_EXTRA_CLOSE_SYSTEM_DIALOGS", false) && !BuildFlags.restrictSystemDialogs) {
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }

        log(Log.DEBUG, null) { logDebug(it, "handleBroadcast($context, $intent), action: ${intent.action}") }
        AppUtils.logIntent(intent)

        // Dispatches on the action string. Each fixed track-recording action becomes a JSON object
        // with the same keys that the track_record branch of handleTask2 reads.
        when (intent.action) {

            "com.dradenia.locus.ACTION_TASK" -> {
                // The "tasks" extra holds a JSON object whose keys are task types and whose values
                // are the task parameters. A null parse result and an empty object are both
                // rejected with an error log.
                val taskJson = intent.getStringExtra("tasks")
                val tasks = JsonParsing.parseObject(-8193, taskJson)
                if (tasks == null || tasks.isEmpty()) {
                    log(Log.ERROR, null) { logError(it, "handleBroadcast($context, $intent), no tasks defined", null) }
                    return
                }
                // The caller's source is forwarded unchanged to each task.
                handleTasks2(context, tasks, source)
            }

            "locus.api.android.ACTION_TRACK_RECORD_ADD_WPT" -> {
                val name = intent.getStringExtra("INTENT_EXTRA_NAME")
                // auto-save is accepted either as a boolean extra or as a string parsed by
                // ValueParser. The string is only consulted when the boolean lookup gave false, so
                // a true boolean always wins.
                var autoSave = intent.getBooleanExtra("INTENT_EXTRA_TRACK_REC_AUTO_SAVE", false)
                if (!autoSave) {
                    autoSave = ValueParser.toBooleanOrDefault(intent.getStringExtra("INTENT_EXTRA_TRACK_REC_AUTO_SAVE"), false)
                }
                val actionAfter = intent.getStringExtra("INTENT_EXTRA_TRACK_REC_ACTION_AFTER")
                // The keys written here (name, auto_save, action_after) are the ones the add_wpt
                // branch reads; name and action_after are left out when absent so the defaults
                // there apply.
                val trackRecordTask = JsonObject().apply {
                    put("action", "add_wpt")
                    if (name != null) put("name", name)
                    put("auto_save", autoSave)
                    if (actionAfter != null) put("action_after", actionAfter)
                }
                handleTrackRecord(context, trackRecordTask)
            }

            "locus.api.android.ACTION_TRACK_RECORD_PAUSE" -> {
                handleTrackRecord(context, JsonObject().apply { put("action", "pause") })
            }

            "locus.api.android.ACTION_TRACK_RECORD_START" -> {
                // Unlike the other recording actions, start goes through handleTasks2 with a
                // one-entry task map. The result is the same track_record branch, with the profile
                // name stored under "name".
                val profile = intent.getStringExtra("INTENT_EXTRA_TRACK_REC_PROFILE")
                val trackRecordTask = JsonObject().apply {
                    put("action", "start")
                    if (profile != null) put("name", profile)
                }
                val tasks = JsonObject().apply { put("track_record", trackRecordTask) }
                handleTasks2(context, tasks, "internal")
            }

            "locus.api.android.ACTION_TRACK_RECORD_STOP" -> {
                // Same two-step auto-save parsing as ADD_WPT. No profile name is put into the
                // task, so the stop is not limited to a particular profile. Because auto_save is
                // always present, the stop branch never falls back to the profile's own auto-save
                // mode.
                var autoSave = intent.getBooleanExtra("INTENT_EXTRA_TRACK_REC_AUTO_SAVE", false)
                if (!autoSave) {
                    autoSave = ValueParser.toBooleanOrDefault(intent.getStringExtra("INTENT_EXTRA_TRACK_REC_AUTO_SAVE"), false)
                }
                val trackRecordTask = JsonObject().apply {
                    put("action", "stop")
                    put("auto_save", autoSave)
                }
                handleTrackRecord(context, trackRecordTask)
            }

            "com.dradenia.locus.api.GET_TRACK_AS_FILE_BR" -> {
                // Missing extras become an empty handler string, track id -1 and an empty format.
                // An empty format reaches the else branch of the writer selection and produces an
                // error result.
                val resultHandler = intent.getStringExtra("resultHandler") ?: ""
                val trackId = intent.getLongExtra("trackId", -1L)
                val format = intent.getStringExtra("format") ?: ""
                // formatExtra is optional. When it is missing or fails to parse, an empty object
                // stands in, so every option lookup below falls back to its default.
                val formatExtra = JsonParsing.parseObject(-8193, intent.getStringExtra("formatExtra")) ?: JsonObject()
                val track = TrackOps.getTrackFromMapOrDb(trackId)
                // The run block yields exactly one ApiResult. Each failure leaves early through
                // return@run with an ApiError, and success ends in an ApiSuccess carrying the
                // intent to send.
                val result: ApiResult = run {
                    if (track == null) {
                        return@run ApiError(ResultInfo(0).apply { message = "T:Unable to load requested track" })
                    }
                    // The export is written into the app's temporary cache directory as
                    // track_export.<format>. Repeated exports of the same format therefore reuse
                    // that file name.
                    val dir = createFileInfo(CacheFileHelper.getDirectory(DirType.TEMP))
                    val writer: TrackExporter = when (format) {
                        "fit" -> {
                            val fileName = "track_export.$format"
                            // Only the literal "activity" selects ACTIVITY. Any other value, or no
                            // mode at all, exports as COURSE. The tcx branch follows the same
                            // rule.
                            val mode = if (formatExtra.getString("mode") == "activity") FitExportMode.ACTIVITY else FitExportMode.COURSE
                            val attachments = formatExtra.getBoolean("attachments", false)
                            TrackFitExporter(dir, fileName, mode, attachments)
                        }
                        "gpx" -> {
                            val fileName = "track_export.$format"
                            val attachments = formatExtra.getBoolean("attachments", false)
                            // GPX 1.1 with its extensions; every point is written
                            val options = GpxExportOptions(ApiVersion.V11, 0)
                            GpxWriter(dir, fileName, attachments, options)
                        }
                        "kml" -> {
                            val fileName = "track_export.$format"
                            val attachments = formatExtra.getBoolean("attachments", false)
                            val packAsKmz = formatExtra.getBoolean("packAsKmz", false)
                            KmlExporter(dir, fileName, false, attachments, packAsKmz, true)
                        }
                        "tcx" -> {
                            val fileName = "track_export.$format"
                            val mode = if (formatExtra.getString("mode") == "activity") TcxExportMode.ACTIVITY else TcxExportMode.COURSE
                            val attachments = formatExtra.getBoolean("attachments", false)
                            TcxWriter(dir, fileName, mode, attachments)
                        }
                        else -> {
                            return@run ApiError(ResultInfo(0).apply { message = "T: Unable to prepare writer for $format format" })
                        }
                    }
                    // The writer writes the whole track synchronously. Its output path is read
                    // only afterwards to build the reply.
                    writer.exportTrack(track.b, track.b(30) ?: "", track)
                    // CacheFileHelper turns the written file into an intent for the given handler.
                    // A null intent is reported as an unknown export problem rather than as a
                    // missing file.
                    val resultIntent = CacheFileHelper.createIntentForFile(File(writer.getOutputPath()), resultHandler)
                    if (resultIntent != null) {
                        ApiSuccess(resultIntent)
                    } else {
                        ApiError(ResultInfo(0).apply { message = "T:Unknown problem during export" })
                    }
                }
                // Both outcomes are sent to the same ResultTarget, so the caller always gets a
                // reply intent, either the file intent or an empty one carrying
                // INTENT_EXTRA_ERROR.
                when (result) {
                    is ApiSuccess -> {
                        val resultIntent = result.value as Intent
                        // resultExtra is copied back untouched so the caller can match the reply
                        // to its request; it becomes an empty string when it was not sent.
                        resultIntent.putExtra("resultExtra", intent.getStringExtra("resultExtra") ?: "")
                        ResultSender.send(context, resultIntent, ResultTarget.fromString(resultHandler))
                    }
                    is ApiError -> {
                        val errorIntent = Intent()
                        errorIntent.putExtra("resultExtra", intent.getStringExtra("resultExtra") ?: "")
                        errorIntent.putExtra("INTENT_EXTRA_ERROR", result.error.message)
                        ResultSender.send(context, errorIntent, ResultTarget.fromString(resultHandler))
                    }
                }
            }

            "com.dradenia.locus.ACTION_REFRESH_PERIODIC_UPDATE_LISTENERS" -> {
                // Registers the periodic update scheduler again with the worker registry.
                WorkerRegistry.registerWorker2(PeriodicUpdateScheduler.INSTANCE)
            }

            "com.dradenia.locus.DATA_TASK" -> {
                val dataJson = intent.getStringExtra("data")
                // The "data" extra is used when it has content. When it is null or blank, the
                // "tasks" extra is parsed instead. Example: data = "  " is treated as missing, and
                // tasks supplies the object.
                val data = JsonParsing.parseObject(-8193, (if (dataJson != null && StringUtils.isBlankText(dataJson)) null else dataJson) ?: intent.getStringExtra("tasks"))
                if (data == null || data.isEmpty()) {
                    log(Log.ERROR, null) { logError(it, "handleBroadcast($context, $intent), no data defined", null) }
                    return
                }
                // Each key names one kind of data. A value that is not a JSON object is logged and
                // skipped, and the loop goes on with the remaining keys.
                for (k in data.keys) {
                    val currentData = FragmentHelper.getObject(k, data)
                    if (currentData == null) {
                        log(Log.ERROR, null) { logError(it, "handleData($data), invalid data", null) }
                        continue
                    }
                    log(Log.DEBUG, null) { logDebug(it, "handleData($k, $currentData, $source)") }
                    when (k) {
                        "map_point" -> {
                            val name = currentData.getStringOr("name", "")
                            val icon = currentData.getStringOr("icon", "")
                            val lon = currentData.getDouble("lon", 0.0)
                            val lat = currentData.getDouble("lat", 0.0)
                            val actionAfter = currentData.getStringOr("action_after", "")
                            // A point needs a non-blank name and coordinates that pass
                            // isValidNonZeroLocation. Missing lon and lat default to 0.0, so a
                            // point without coordinates is rejected here with a warning toast.
                            if (StringUtils.isBlankText(name) || !GeometryUtils.isValidNonZeroLocation(lon, lat, false)) {
                                log(Log.WARN, null) { logWarning(it, "handleData($k, $currentData), invalid data parameter", null) }
                                ToastPresenter(
                                    NotificationLevel.WARNING,
                                    ToastDuration.SHORT,
                                    null,
                                ).also { it.text = "New point, invalid parameters: $name, $lon, $lat"; it.show2(0L) }
                                continue
                            }
                            // Location takes latitude first, the reverse of the lon/lat order the
                            // values were read in.
                            val location = Location(lat, lon)
                            val p = Point(name, location)
                            GisUtils.setGeoDataFlag(p, 51.toByte())
                            p.updateLocationData(location, true, true)
                            p.a(5, icon)
                            // Every variant saves the point. CENTER moves the map at once, while
                            // OPEN_DETAIL and CENTER_ANIMATE queue a MapCenterTask after 1000 ms;
                            // those two differ only in the flag passed to it. An empty or unknown
                            // action_after just saves.
                            when (actionAfter) {
                                "CENTER" -> {
                                    PointHelper.savePoint(p)
                                    c0_2.k(ServiceHelpers.getMainTaskQueue().mapNavigator, p.H)
                                }
                                "OPEN_DETAIL" -> {
                                    val task = ServiceHelpers.getMainTaskQueue()
                                    PointHelper.savePoint(p)
                                    p.l(2, true)
                                    views.ViewUtils.runDelayed(1000, MapCenterTask(p, task, true))
                                }
                                "CENTER_ANIMATE" -> {
                                    val task = ServiceHelpers.getMainTaskQueue()
                                    PointHelper.savePoint(p)
                                    p.l(2, true)
                                    views.ViewUtils.runDelayed(1000, MapCenterTask(p, task, false))
                                }
                                else -> PointHelper.savePoint(p)
                            }
                        }
                        "heart_rate" -> {
                            // NaN is the default, so a missing or non-numeric "data" value is
                            // rejected instead of being stored as a reading.
                            val hr = currentData.getDouble("data", Double.NaN)
                            if (hr.isNaN()) {
                                log(Log.WARN, null) { logWarning(it, "handleData($k, $currentData), invalid data parameter", null) }
                                continue
                            }
                            // Overwrites any earlier reading; only the latest heart rate is kept.
                            values["heart_rate"] = TimedValue(hr)
                        }
                        "log" -> {
                            // The type is matched case-insensitively: "i", "w" and "e" pick info,
                            // warning and error, and anything else, including an empty type, logs
                            // at debug level.
                            val type = currentData.getStringOr("type", "").lowercase(Locale.ROOT)
                            val tag = currentData.getStringOr("tag", com.dradenia.android.library.logger.Logger.callerTag())
                            val value = currentData.getStringOr("value", "")
                            // Blank messages are dropped before any logging.
                            if (StringUtils.isBlankText(value)) continue
                            when (type) {
                                "i" -> log(Log.INFO, tag) { logInfo(it, value) }
                                "w" -> log(Log.WARN, tag) { logWarning(it, value, null) }
                                "e" -> log(Log.ERROR, tag) { logError(it, value, null) }
                                else -> log(Log.DEBUG, tag) { logDebug(it, value) }
                            }
                        }
                        else -> continue
                    }
                }
            }

            else -> {
                ServiceHelpers.getPrefs()
                // Any other action is wrapped in a BackgroundTask and run on a new thread, one
                // thread per broadcast. The non-null assertion holds because a null action
                // returned at the top.
                val task = BackgroundTask(12, intent.action!!, intent)
                val thread = java.lang.Thread(task)
                thread.start()
            }
        }
    }

    /**
     * Runs every entry of a task map through handleTask2. Because the JSON object is a hash map,
     * tasks run in key iteration order, not in the order they appear in the JSON text.
     */
    @JvmStatic
    fun handleTasks2(context: Context, tasks: JsonObject, source: String) {
        for (k in tasks.keys) {
            val currentTask = FragmentHelper.getObject(k, tasks)
            // An entry whose value is not a JSON object is logged and skipped; the remaining tasks
            // still run.
            if (currentTask == null) {
                log(Log.ERROR, null) { logError(it, "handleTasks($context, $tasks), invalid task", null) }
                continue
            }
            handleTask2(context, k, currentTask, source)
        }
    }

    /**
     * Executes a single task whose type is taskType and whose parameters are in taskProps. For
     * most types an "action" string selects on, off or toggle, and an unrecognised action does
     * nothing unless the branch calls logUnsupportedTask.
     */
    fun handleTask2(context: Context, taskType: String, taskProps: JsonObject, source: String) {
        log(Log.DEBUG, null) { logDebug(it, "handleTasks($context, $taskType, $taskProps), handle task `$taskType`") }

        when (taskType) {
            "guide_to" -> {
                // No validation is done here: missing coordinates default to 0.0, and the guidance
                // target is built anyway.
                val name = taskProps.getStringOr("name", "")
                val lon = taskProps.getDouble("lon", 0.0)
                val lat = taskProps.getDouble("lat", 0.0)
                val location = Location(lat, lon)
                val p = Point(name, location)
                GisUtils.setGeoDataFlag(p, 51.toByte())
                p.updateLocationData(location, true, true)
                AppUtils.guideToPoint(p, null, false)
            }
            "map_center" -> {
                // Sets or flips the centering state of the main map; unknown actions are ignored
                // without a log.
                when (taskProps.getStringOr("action", "")) {
                    "on" -> ServiceHelpers.getMainTaskQueue().centerState.isCentered = true
                    "off" -> ServiceHelpers.getMainTaskQueue().centerState.isCentered = false
                    "toggle" -> {
                        val centerState = ServiceHelpers.getMainTaskQueue().centerState
                        centerState.isCentered = !centerState.isCentered
                    }
                }
            }
            "map_hold_center" -> {
                when (taskProps.getStringOr("action", "")) {
                    "on" -> ServiceHelpers.getMainTaskQueue().centerState.setHoldCenter(true)
                    "off" -> ServiceHelpers.getMainTaskQueue().centerState.setHoldCenter(false)
                    "toggle" -> {
                        val centerState = ServiceHelpers.getMainTaskQueue().centerState
                        centerState.setHoldCenter(!centerState.isHoldCenter())
                    }
                }
            }
            "map_move_x" -> {
                // The offset honours "unit" through parseDimension, horizontal for x. The negated
                // keep_centering flag is passed to the navigator, and overlays are refreshed
                // afterwards.
                val x = parseDimension(taskProps, "value", "unit", true)
                val keepCentering = taskProps.getBoolean("keep_centering", false)
                val task = ServiceHelpers.getMainTaskQueue()
                task.mapNavigator.i(x.toFloat(), 0f, true, !keepCentering)
                task.refreshOverlays()
            }
            "map_move_y" -> {
                // Same as map_move_x, but the dimension is measured against the screen height and
                // applied to the vertical axis.
                val y = parseDimension(taskProps, "value", "unit", false)
                val keepCentering = taskProps.getBoolean("keep_centering", false)
                val task = ServiceHelpers.getMainTaskQueue()
                task.mapNavigator.i(0f, y.toFloat(), true, !keepCentering)
                task.refreshOverlays()
            }
            "map_layer_base" -> {
                // toggle_last switches to the second entry of the usage list. Listed and named
                // entries are first each sorted with EntryComparator(3), then merged and sorted
                // again with EntryComparator(2).
                if ("toggle_last" == taskProps.getStringOr("action", "")) {
                    val mapStats = ArrayList<MapStats>()
                    mapStats.addAll(MapUsageCounter.listEntries().sortedWith(EntryComparator(3)))
                    mapStats.addAll(MapUsageCounter.namedEntries.values.toList().sortedWith(EntryComparator(3)))
                    val list = mapStats.sortedWith(EntryComparator(2))
                    // At least two entries are needed; with zero or one the task does nothing.
                    if (list.size > 1) {
                        val second = list[1]
                        if (second is OnlineMapStats) {
                            // Online maps are opened through the current activity, which must be
                            // non-null here because of the !! assertion. Local maps are requested
                            // by file path without a notification. Other MapStats subclasses are
                            // ignored.
                            MapHelper.openMapWithId(AppContext.currentActivity!!, second.mapId, false, MapOpenCallback(24))
                        } else if (second is LocalMapStats) {
                            MapHelper.requestMapByPath(ServiceHelpers.getMainTaskQueue(), second.filepath, NotifyMode.SILENT)
                        }
                    }
                }
            }
            "map_rotate" -> {
                // Switches or flips the boolean preference returned by Prefs.getEnabledPref;
                // unknown actions do nothing.
                when (taskProps.getStringOr("action", "")) {
                    "on" -> Prefs.getEnabledPref().setValueChecked(true)
                    "off" -> Prefs.getEnabledPref().setValueChecked(false)
                    "toggle" -> {
                        val enabledPref = Prefs.getEnabledPref()
                        enabledPref.setValueChecked(!enabledPref.getValue())
                    }
                }
            }
            "map_reload_theme" -> {
                val pref = Prefs.getMapVectorTheme()
                // Applies the theme that is already selected again, using the same theme id.
                pref.setTheme(pref.themeId, true, false)
            }
            "map_zoom" -> {
                when (taskProps.getStringOr("action", "")) {
                    "value" -> {
                        // The given zoom is shifted by 8 before the map config lookup. Example:
                        // value 10 asks for the scale of config 18. A negative or missing value
                        // (-1) is reported as unsupported.
                        var zoom = taskProps.getInt("value", -1)
                        if (zoom >= 0) {
                            zoom += 8
                            ServiceHelpers.getMainTaskQueue().mapNavigator.y(MapHelper.getMapConfig(zoom).getScale() * 1.0)
                        } else {
                            logUnsupportedTask(taskType, taskProps)
                        }
                    }
                    "-" -> {
                        // "-" and "+" differ only in the factor passed, 0.5 and 2.0. The
                        // navigator's c field is cleared before each call.
                        val mapNav = ServiceHelpers.getMainTaskQueue().mapNavigator
                        mapNav.c = false
                        mapNav.a(0.5, true, true)
                    }
                    "+" -> {
                        val mapNav = ServiceHelpers.getMainTaskQueue().mapNavigator
                        mapNav.c = false
                        mapNav.a(2.0, true, true)
                    }
                }
            }
            "map_move_zoom" -> {
                // Both offsets accept their own unit keys. Missing target coordinates default to
                // 0.0 and a missing zoom to -1; animate defaults to true and keep_centering to
                // false.
                val x = parseDimension(taskProps, "move_by_x", "move_by_x_unit", true)
                val y = parseDimension(taskProps, "move_by_y", "move_by_y_unit", false)
                val lon = taskProps.getDouble("move_to_lon", 0.0)
                val lat = taskProps.getDouble("move_to_lat", 0.0)
                val zoom = taskProps.getInt("zoom", -1)
                val animate = taskProps.getBoolean("animate", true)
                val center = taskProps.getBoolean("keep_centering", false)
                val action = LocationAction(null, null, LocationStyleApplier(x, y, lon, lat, zoom, animate, center), 3)
                // FORCE_CLEAR_QUEUE is used, so this move replaces whatever the main task queue
                // had waiting.
                ServiceHelpers.getMainTaskQueue().addAction(action, QueueMode.FORCE_CLEAR_QUEUE)
            }
            "function" -> {
                val actionName = taskProps.getStringOr("value", "")
                // The named action is looked up in ActionRegistry. It runs against the current
                // activity, which must be a BaseActivity; the cast and the !! throw otherwise.
                val action = ActionRegistry.findAction(actionName)
                if (action != null) {
                    log(Log.DEBUG, null) { logDebug(it, "handleTasks($context, $taskType, $taskProps), start action `$action`") }
                    val activity = AppContext.currentActivity!! as BaseActivity
                    action.performAction(activity, null, ActionId.API_EVENT, null)
                } else {
                    // An unknown action name only produces a warning toast; nothing else runs.
                    val msg = "Action `$actionName` does not exists"
                    ToastPresenter(
                        NotificationLevel.WARNING,
                        ToastDuration.SHORT,
                        null,
                    ).also { it.text = msg; it.show2(0L) }
                }
            }
            "track_record" -> {
                val action = taskProps.getStringOr("action", "")
                when (action) {
                    "toggle" -> {
                        val allowStart = taskProps.getBoolean("allow_start", false)
                        // Without allow_start, toggle never starts a new recording; it only acts
                        // on one that is already running.
                        if (!TrackUiHelpers.isTrackRecording && !allowStart) {
                            log(Log.DEBUG, null) { logDebug(it, "handleTasks($taskType, $action), 'track record' not running") }
                            return
                        }
                        // Cases: not recording (with allow_start) calls start; recording with
                        // isInitialized true also calls start; recording with isInitialized false
                        // pauses.
                        if (!TrackUiHelpers.isTrackRecording || TrackUiHelpers.isInitialized) {
                            TrackRecordActions.start(context, ActionId.INTENT)
                        } else {
                            TrackRecordActions.pause(context, false, null, ActionId.INTENT)
                        }
                    }
                    "start" -> {
                        // A blank name keeps the current recording profile. Otherwise the first
                        // profile whose name matches through TextMatcher.namesMatch is saved
                        // before starting.
                        val profileName = taskProps.getStringOr("name", "").let { if (StringUtils.isBlankText(it)) null else it }
                        if (profileName != null) {
                            val newProfile = if (profileName.isNotEmpty()) {
                                getRecordingProfiles().firstOrNull { TextMatcher.namesMatch(it.name, profileName) }
                            } else {
                                log(Log.WARN, null) { logWarning(it, "getProfile($profileName), invalid parameter", null) }
                                null
                            }
                            // An unknown profile shows both toasts and returns, so recording is
                            // not started with the previous profile.
                            if (newProfile == null) {
                                val msg = ResourceStrings.getString(R.string.profile_X_not_found, profileName)
                                ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).also { it.text = msg; it.show2(0L) }
                                val msg2 = "T:Recording profile $profileName does not exists."
                                ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).also { it.text = msg2; it.show2(0L) }
                                return
                            }
                            TrackUiHelpers.saveRecordingProfile(newProfile)
                        }
                        // Same start condition as toggle; a recording with isInitialized false is
                        // left alone and only logged.
                        if (!TrackUiHelpers.isTrackRecording || TrackUiHelpers.isInitialized) {
                            TrackRecordActions.start(context, ActionId.INTENT)
                        } else {
                            log(Log.DEBUG, null) { logDebug(it, "handleTasks($taskType, $action), 'track record' already runs") }
                        }
                    }
                    "pause" -> {
                        // Pausing needs a running recording with isInitialized false. A non-blank
                        // name that does not match the active profile blocks the pause with an
                        // info toast.
                        if (TrackUiHelpers.isTrackRecording && !TrackUiHelpers.isInitialized) {
                            val profile = taskProps.getStringOr("name", "").let { if (StringUtils.isBlankText(it)) null else it }
                            if (profile != null && !TextMatcher.namesMatch(TrackUiHelpers.loadRecordingProfile().name, profile)) {
                                val msg = "Recording profile $profile not active, PAUSE ignored."
                                ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).also { it.text = msg; it.show2(0L) }
                            } else {
                                TrackRecordActions.pause(context, false, null, ActionId.INTENT)
                            }
                        } else {
                            log(Log.DEBUG, null) { logDebug(it, "handleTasks($taskType, $action), 'track record' not running or paused") }
                        }
                    }
                    "stop" -> {
                        // The optional name check works as in pause, but stop only needs a running
                        // recording.
                        if (TrackUiHelpers.isTrackRecording) {
                            val profile = taskProps.getStringOr("name", "").let { if (StringUtils.isBlankText(it)) null else it }
                            if (profile != null && !TextMatcher.namesMatch(TrackUiHelpers.loadRecordingProfile().name, profile)) {
                                val msg = "Recording profile $profile not active, STOP ignored."
                                ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).also { it.text = msg; it.show2(0L) }
                            } else {
                                // auto_save is three-valued: absent selects PROFILE, true selects
                                // ENABLED and false selects DISABLED. Example: {"action":"stop"}
                                // stops with PROFILE, while {"action":"stop","auto_save":false}
                                // forces DISABLED.
                                val autoSave = when {
                                    taskProps.containsKey("auto_save") -> {
                                        if (taskProps.getBoolean("auto_save", false)) {
                                            AutoStartMode.ENABLED
                                        } else {
                                            AutoStartMode.DISABLED
                                        }
                                    }
                                    else -> {
                                        AutoStartMode.PROFILE
                                    }
                                }
                                TrackRecordActions.stop(context, autoSave, ActionId.INTENT)
                            }
                        } else {
                            log(Log.DEBUG, null) { logDebug(it, "handleTasks($taskType, $action), 'track record' not running") }
                        }
                    }
                    "discard" -> {
                        if (TrackUiHelpers.isTrackRecording) {
                            val profile = taskProps.getStringOr("name", "").let { if (StringUtils.isBlankText(it)) null else it }
                            if (profile != null && !TextMatcher.namesMatch(TrackUiHelpers.loadRecordingProfile().name, profile)) {
                                val msg = "Recording profile $profile not active, DISCARD ignored."
                                ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).also { it.text = msg; it.show2(0L) }
                            } else {
                                // confirm defaults to true. The discard goes through
                                // TrackRecordActions.discard only when an activity is visible;
                                // otherwise finish is called directly with the context.
                                val confirm = taskProps.getBoolean("confirm", true)
                                val activity = AppContext.currentActivity
                                if (confirm && activity != null && activity.isActivityVisible()) {
                                    TrackRecordActions.discard(activity)
                                } else {
                                    TrackRecordActions.finish(context, "", true, false)
                                }
                            }
                        } else {
                            log(Log.DEBUG, null) { logDebug(it, "handleTasks($taskType, $action), 'track record' not running") }
                        }
                    }
                    "add_wpt" -> {
                        val name = taskProps.getStringOr("name", "")
                        val descr = taskProps.getStringOr("description", "")
                        val autoSave = taskProps.getBoolean("auto_save", false)
                        val actionAfter = taskProps.getStringOr("action_after", "")
                        // With auto_save the waypoint is created at once from the last location
                        // and handed to the recording service. Without it, a point is built for
                        // editing and shown to the user.
                        if (autoSave) {
                            val recRec = TrackRecordingService.currentTrack
                            // Both paths need a running recording and a current track; otherwise a
                            // warning is logged and a toast says recording is not active.
                            if (TrackUiHelpers.isTrackRecording && recRec != null) {
                                TrackRecordActions.location = LocationState.getLastLocation(true)
                                val newName = if (name.isEmpty()) {
                                    // Unnamed waypoints get the localised "point" string plus
                                    // recRec.J.size + 1. Example: size 3 gives the suffix 4.
                                    ResourceStrings.getString(R.string.point) + " " + (recRec.J.size + 1)
                                } else {
                                    name
                                }

                                // The !! relies on the location that was just stored from
                                // LocationState.getLastLocation.
                                val location = TrackRecordActions.location!!
                                val p = Point(newName, location)
                                p.updateLocationData(location, true, true)
                                if (!StringUtils.isBlankText(descr)) {
                                    p.a(30, descr)
                                }

                                val appContext = AppContext.get()
                                val intent = Intent(appContext, TrackRecordingService::class.java).apply {
                                    putExtra("EXTRA_ADD_WAYPOINT", true)
                                }
                                PointHelper.putPointExtras(intent, p)
                                // The service intent carries EXTRA_ADD_WAYPOINT and the point's
                                // extras, and it is started immediately.
                                ServiceStartRunnable(appContext, intent, !TrackUiHelpers.isTrackRecording, false, Pair("TrackRecordingService", "addWaypointFinal")).invoke()
                            } else {
                                log(Log.WARN, null) { logWarning(it, "addWaypointAutoSave($name, $descr), rec: ${TrackUiHelpers.isTrackRecording}, track: $recRec", null) }
                                val msg = ResourceStrings.getString(R.string.track_record_is_not_active)
                                ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).also { it.text = msg; it.show2(0L) }
                            }
                        } else {
                            // Maps the media shortcuts to edit actions; an empty or unknown
                            // action_after becomes plain "edit".
                            val actionAfterNormalized = when (actionAfter) {
                                "photo" -> "edit_photo_add"
                                "audio" -> "edit_audio_add"
                                "video" -> "edit_video_add"
                                else -> "edit"
                            }
                            val recRec = TrackRecordingService.currentTrack
                            if (TrackUiHelpers.isTrackRecording && recRec != null) {
                                TrackRecordActions.location = LocationState.getLastLocation(true)
                                val newName = if (name.isEmpty()) {
                                    ResourceStrings.getString(R.string.point) + " " + (recRec.J.size + 1)
                                } else {
                                    name
                                }

                                // A second last-location read is serialised into the service
                                // request, separate from the one stored in
                                // TrackRecordActions.location.
                                val location = LocationState.getLastLocation(true)
                                val recIntent = Intent(context, TrackRecordingService::class.java).apply {
                                    putExtra("EXTRA_ADD_CURRENT_LOCATION", true)
                                    putExtra("EXTRA_LOCATION", location.getAsBytes())
                                }
                                // The service request is delayed by 250 ms, while the point below
                                // is built and shown right away.
                                views.ViewUtils.runDelayed(
                                    250,
                                    ServiceStartRunnable(context, recIntent, !TrackUiHelpers.isTrackRecording, false, Pair("TrackRecordingService", "addWaypointBefore"))
                                )

                                val p = Point(newName, TrackRecordActions.location!!)
                                if (AppHelper.isNotBlankText(descr)) {
                                    p.a(30, descr)
                                }
                                GisUtils.setGeoDataFlag(p, 52.toByte())
                                p.n(recRec)

                                // Media actions get the matching media icon; plain edits take the
                                // name from GeoDataHelper.getDataName.
                                val iconName = when (actionAfterNormalized) {
                                    "edit_photo_add" -> "media-photo.png"
                                    "edit_audio_add" -> "media-audio.png"
                                    "edit_video_add" -> "media-video.png"
                                    else -> app.geo2.GeoDataHelper.getDataName(p)
                                }
                                p.a(5, iconName)

                                val m = GeometryValidator(p, 5)
                                // The point is wrapped in a GeometryValidator and shown with the
                                // normalised action, which chooses the editor mode.
                                ServiceHelpers.getPrefs().showItem(context, m, actionAfterNormalized)
                            } else {
                                log(Log.WARN, null) { logWarning(it, "addWaypoint($context, $name, $descr, $actionAfterNormalized), rec: ${TrackUiHelpers.isTrackRecording}, track: $recRec", null) }
                                val msg = ResourceStrings.getString(R.string.track_record_is_not_active)
                                ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).also { it.text = msg; it.show2(0L) }
                            }
                        }
                    }
                }
            }
            "screen_lock" -> {
                when (taskProps.getStringOr("action", "")) {
                    "toggle" -> {
                        // The panel comes from the fallback activity's component manager. When it
                        // is missing, toggle and on/off do nothing.
                        val panel = AppContext.fallbackActivity?.componentManager?.get() as LockScreenPanel?
                        if (panel != null) {
                            val lockMode = !panel.isLocked
                            panel.locked = lockMode
                        }
                    }
                    "on" -> {
                        val panel = AppContext.fallbackActivity?.componentManager?.get() as LockScreenPanel?
                        panel?.locked = true
                    }
                    "off" -> {
                        val panel = AppContext.fallbackActivity?.componentManager?.get() as LockScreenPanel?
                        panel?.locked = false
                    }
                    else -> {
                        logUnsupportedTask(taskType, taskProps)
                    }
                }
            }
            "screen_on_off" -> {
                val currentActivity = AppContext.currentActivity
                when (taskProps.getStringOr("action", "")) {
                    "on" -> {
                        // Turning the screen on accepts a null activity. off and toggle need one
                        // and are logged as unsupported without it.
                        AppUtils.getIconCache().turnScreenOn2(currentActivity, ScreenOnReason.KEY_EVENT)
                    }
                    "off" -> {
                        if (currentActivity != null) {
                            AppUtils.getIconCache().lockScreen(currentActivity)
                        } else {
                            logUnsupportedTask(taskType, taskProps)
                        }
                    }
                    "toggle" -> {
                        if (currentActivity != null) {
                            val receiver = AppUtils.getIconCache()
                            // toggle chooses by the receiver's screenOff flag: lock when the
                            // screen is on, wake it when it is off.
                            if (!receiver.screenOff) {
                                receiver.lockScreen(currentActivity)
                            } else {
                                receiver.turnScreenOn2(currentActivity, ScreenOnReason.KEY_EVENT)
                            }
                        } else {
                            logUnsupportedTask(taskType, taskProps)
                        }
                    }
                    else -> {
                        logUnsupportedTask(taskType, taskProps)
                    }
                }
            }
            "open" -> {
                // Only the "menu" action is handled; it opens the side panel of the fallback
                // activity.
                if ("menu" == taskProps.getStringOr("action", "")) {
                    val activity = AppContext.fallbackActivity
                    activity.openSidePanel()
                }
            }
            "gps_on_off" -> {
                when (taskProps.getStringOr("action", "")) {
                    "toggle" -> {
                        // toggle checks whether GNSS is the current source: if it is, the default
                        // source is restored, otherwise GNSS is selected.
                        if (GnssManager.isGnssSource) {
                            GnssManager.setDefaultSource(true)
                        } else {
                            GnssManager.setSourceGnss()
                        }
                    }
                    "on" -> GnssManager.setSourceGnss()
                    "off" -> GnssManager.setDefaultSource(true)
                    else -> {
                        logUnsupportedTask(taskType, taskProps)
                    }
                }
            }
            else -> {
                ServiceHelpers.getPrefs()
            }
        }
    }

    /**
     * Adds circles from a serialised list under INTENT_EXTRA_CIRCLES_MULTI. The lock on this
     * object is shared with removeCircles, so adding and removing never interleave.
     */
    @Synchronized
    fun addCircles(intent: Intent) {
        if (intent.hasExtra("INTENT_EXTRA_CIRCLES_MULTI")) {
            val value = ObjectLoader.readList(Circle::class.java, intent.getByteArrayExtra("INTENT_EXTRA_CIRCLES_MULTI")!!)
            // An empty list returns before refreshOverlays, so the map is not redrawn.
            if (value.isEmpty()) return
            for (i in value.indices) {
                val c = value[i] as Circle
                // Only circles with c.a equal to 0 get a computed value. Circles that already have
                // one keep it, and a repeated value replaces the earlier overlay under the same
                // key.
                if (c.a == 0L) {
                    // generate a stable id from the location and the name of the circle
                    val location = c.H
                    // The two location values are offset by 90 and 180 so they stay non-negative,
                    // scaled by 100000 and combined. The absolute hash of c.b is added, the
                    // absolute sum is taken, and 1000000000 is added on top.
                    c.a = 1000000000L + ((roundToLong((location.E + 90) * 100000.0) * 1000) + roundToLong((location.F + 180) * 100000.0) + (c.b?.hashCode()?.toLong()?.absoluteValue ?: 0L)).absoluteValue
                }
                val item = CircleOverlay(c)
                // The overlay key is "CIRCLE_MAP_ITEM_" plus c.a; removeCircles builds the same
                // key from the ids it receives.
                MapItemUtils.putItem("CIRCLE_MAP_ITEM_" + c.a, item)
            }
            // Overlays are refreshed once after the whole batch, not per circle.
            ServiceHelpers.getMainTaskQueue().refreshOverlays()
        }
    }

    /**
     * Removes circle overlays whose ids arrive as a long array under the same extra key that
     * addCircles reads as a serialised list.
     */
    @Synchronized
    fun removeCircles(intent: Intent) {
        if (intent.hasExtra("INTENT_EXTRA_CIRCLES_MULTI")) {
            val ids = intent.getLongArrayExtra("INTENT_EXTRA_CIRCLES_MULTI")
            // A missing or empty id array returns without touching the map items.
            if (ids == null || ids.isEmpty()) return
            for (l in ids) {
                MapItemUtils.removeItem("CIRCLE_MAP_ITEM_$l")
            }
        }
    }

    /**
     * Routes a single recording task into the track_record branch of handleTask2 with source
     * "internal".
     */
    fun handleTrackRecord(context: Context, taskProps: JsonObject) {
        handleTask2(context, "track_record", taskProps, "internal")
    }

    /**
     * Reports a task type or action that the branch cannot carry out, together with its
     * parameters, as a warning.
     */
    fun logUnsupportedTask(taskType: String, taskProps: JsonObject) {
        log(Log.WARN, null) { logWarning(it, "handleTask(), unsupported task `$taskType`, params `$taskProps`", null) }
    }
}

/*
 * Drives one button that shows one of seven status readouts, chosen by a stored integer
 * preference: coordinates, GNSS, base map, guidance, track recording, battery and time, or sun
 * times. Every refresh runs through updateTask, which is posted on a main-looper handler.
 * scheduleUpdate clears all pending posts before reposting, so at most one refresh waits at a
 * time. The host activity's lifecycle registers the panel with EventBus and the map content in
 * onStart and unregisters it in onStop. Map and bus callbacks call setMode with check=false, so
 * they only refresh the label when their mode is already the one shown. Some modes reschedule
 * themselves, forming polling loops that end when the mode changes or onStop removes the task.
 */
package app.lockscreen

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.util.TypedValue
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.base.BaseApplication
import app.backup4.LocusWorkerBase
import app.support2.MapUtils as SunCalculator
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.androidCore.settings.values.*
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.PrefsExpert
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenCategory
import app.common.ScreenMetrics
import app.common.TimeFormat
import app.coordinate.CoordUtils
import app.coordinate.ServiceHelpers
import app.coroutine.OsmMapFile
import devicecontrol.DeviceState
import app.dispatch6.OfflineMapManager
import app.dispatch6.SourceFinder
import app.flow.BaseMainActivity
import app.satellite.SatelliteCount as GnssStats
import imaging.AppUtils as DrawableUtils
import locus.ui.helpers.TrackUiHelpers
import app.holder.EmptyHolder
import app.holder.GuidanceStateChanged
import app.holder.LocationFlag
import app.events.PrefsChangedEvent as PrefsChanged
import app.holder.ValueHolder
import spans.appendImageDefault
import spans.appendStyledText
import app.map.layer2.LocalMapLayer
import app.map.layer2.OnlineMapLayer
import app.map.layer2.TileLayer
import app.location2.GnssManager
import location.LocationState
import locus.api.objects.extra.Location
import app.navigation2.ChannelHolder
import app.navigation2.TrackNavigator
import app.navigation2.PointNavigation as WaypointGuide
import app.net.HtmlTextUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lf.MapUtils
import app.locus.tiles.OnlineMapProvider
import app.ui.support.MapAppHelper
import app.units.UnitFormatter
import x9.StreamCloser
import app.map.view.MapRenderListener
import app.map.view.MapContentListener
import java.io.File
import java.util.Calendar

/**
 * options holds the mode numbers this panel may show. It must not be empty, because init calls
 * options.first() and the long-click handler takes a modulo by options.size. Subclasses only have
 * to supply coordinate formatting.
 */
abstract class StatusInfoPanel(val mapHolder: BaseMainActivity, val button: Button, val options: IntArray) : DefaultLifecycleObserver, MapRenderListener, MapContentListener {

    companion object {

        /**
         * Turns a clock time given as fractional hours into a Calendar at the next future moment
         * with that hour and minute. Seconds and milliseconds are kept from the current time.
         */
        fun toNextCalendar(hours: Double): Calendar {
            val h = hours.toInt()
            // When h is not zero, hours % h is the fractional part of the hour. For example, 6.5
            // gives h=6 and 6.5 % 6 = 0.5, which times 60 is 30 minutes. When h is zero, hours is
            // already the fraction.
            val m = (if (h != 0) hours % h else hours) * 60.0
            val now = Calendar.getInstance()
            now[Calendar.HOUR_OF_DAY] = h
            now[Calendar.MINUTE] = m.toInt()
            // Moves the result forward a day at a time until it is no longer in the past. For
            // example, asking for 6.5 at 20:00 yields 06:30 tomorrow.
            while (now.timeInMillis < System.currentTimeMillis()) {
                now.add(Calendar.DAY_OF_MONTH, 1)
            }
            return now
        }
    }

    // settings
    val panelLabelPref: PrefInteger = PrefInteger("KEY_I_TOP_PANEL_LABEL", ResourceStrings.getInteger(R.integer.top_app_bar_default_label))

    init {
        // stored label mode has to be one of the offered options
        if (!options.contains(panelLabelPref.value)) {
            // Initializers run top to bottom, so this correction is applied before updateTask and
            // the button listeners below are created.
            panelLabelPref.set(options.first())
        }
    }

    val textColor = ColorPalette.textPrimary
    /**
     * compact is fixed to true, so separator() always returns a newline.
     */
    val compact = true
    /**
     * The handler is bound to the main looper, so updateTask always runs on the UI thread, where
     * the button may be changed.
     */
    val handler = Handler(Looper.getMainLooper())

    // refreshes the label for the currently selected mode
    val updateTask = Runnable {
        // The mode is read each time the task runs, so a self-rescheduling loop switches to the
        // new mode on its next run. A value outside 1 to 7 does nothing and leaves the previous
        // label in place.
        when (panelLabelPref.value) {
            1 -> updateCoordinates()
            2 -> updateGps()
            3 -> updateMapLabel()
            4 -> updateGuide()
            5 -> updateRecording()
            6 -> updateBattery()
            7 -> updateSunTimes()
        }
    }
    val emptyItemText: String = ResourceStrings.getString(R.string.empty_item)

    init {
        button.setOnClickListener {
            Selection.labelModeMenu(mapHolder, button)
        }
        // Long-click cycles through options. For example, with options [1, 3, 7] and mode 7, the
        // index is 2 and (2+1) % 3 = 0, giving mode 1. A mode missing from options gives index -1,
        // which also lands on the first entry.
        button.setOnLongClickListener {
            val index = options.indexOf(panelLabelPref.value)
            setMode(options[(index + 1) % options.size], true)
            // Returning true consumes the long-click, so the plain click handler does not fire as
            // well.
            true
        }
        // Adding the observer replays lifecycle events up to the activity's current state. If the
        // activity is already resumed, onStart and onResume run right away.
        mapHolder.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Posts the first refresh a short time after onResume instead of running it inline.
        scheduleUpdate(100L)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Must stay paired with the unregister in onStop. EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this)
        // This subscribes to the map content callbacks handled below: onLayoutChanged,
        // onLocationSelected and onItemAdded.
        mapHolder.mapScreen.mapContent.addListener(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Only updateTask callbacks are removed here. That is enough to break the polling loops of
        // the battery, sun and local-map modes.
        handler.removeCallbacks(updateTask)
        EventBus.getDefault().unregister(this)
        mapHolder.mapScreen.mapContent.removeListener(this)
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, so a new delay
     * replaces an older one instead of adding a second run. For example, a 100 ms request cancels
     * a pending 60 s sun refresh.
     */
    @Synchronized
    fun scheduleUpdate(delay: Long) {
        // stop update delay
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(updateTask, delay)
    }

    /**
     * With check=true, which comes from the user, the new mode is stored and shown. With
     * check=false, which comes from events, a different mode is ignored and only a matching mode
     * is refreshed. For example, setMode(1, false) while mode 3 is shown does nothing, while with
     * mode 1 shown it refreshes at once.
     */
    fun setMode(mode: Int, check: Boolean) {
        if (mode != panelLabelPref.value) {
            if (!check) {
                return
            }
            panelLabelPref.set(mode)
        }
        // Coordinates refresh with no delay. Every other mode waits 100 ms.
        scheduleUpdate(if (panelLabelPref.value == 1) 0L else 100L)
    }

    fun separator(): String {
        return if (compact) "\n" else " • "
    }

    /**
     * Each refresh sets the text and its icon, style, size and color together. The drawable must
     * already have bounds, because setCompoundDrawables does not measure it.
     */
    fun showLabel(appearance: Int, drawable: Drawable?, txt: CharSequence) {
        button.setCompoundDrawables(drawable, null, null, null)
        button.compoundDrawablePadding = ScreenMetrics.dpToPixels(8f).toInt()
        button.setTextAppearance(appearance)
        // setTextAppearance sets the size in pixels, and this converts it back to dip. For
        // example, 28 px at a scaledDensity of 2 is set as 14 dip.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, button.getTextSize() / button.getContext().getResources().getDisplayMetrics().scaledDensity)
        button.setTextColor(textColor)
        button.text = txt
    }

    /**
     * The returned text goes straight to the label. An empty result is replaced by the
     * out_of_range string in updateCoordinates.
     */
    abstract fun formatCoordinates(lon: Double, lat: Double, compact: Boolean): String

    // SOME OTHER LISTENERS

    override fun onLayoutChanged(p0: Boolean, p1: Boolean) {
        // A layout change only refreshes the label when the map mode (3) is shown.
        setMode(3, false)
    }

    override fun onLocationSelected(p0: Location, p1: Boolean) {
        // A selected location only refreshes the label when the coordinates mode (1) is shown.
        setMode(1, false)
    }

    override fun onItemAdded(p0: TileLayer) {
        // An added tile layer may change the base map, so the map mode (3) is refreshed.
        setMode(3, false)
    }

    // OTHER EVENTS

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(p0: GuidanceStateChanged) {
        // A guidance change refreshes the guide mode (4).
        setMode(4, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(p0: ValueHolder) {
        // This event refreshes the recording mode (5), which has no polling loop of its own.
        setMode(5, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(p0: EmptyHolder) {
        // This event also refreshes the recording mode (5).
        setMode(5, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(p0: PrefsChanged) {
        // A preference change refreshes the recording mode (5).
        setMode(5, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(p0: LocationFlag) {
        // A location flag event refreshes the GPS mode (2). GPS mode is refreshed only by this
        // event and by mode changes.
        setMode(2, false)
    }

    fun updateMapLabel() {
        // Skips work unless the activity is resumed. No polling is started in that case either.
        if (!mapHolder.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        val text = SpannableStringBuilder()
        val file = ServiceHelpers.mainTaskQueue.getBaseLayer()
        var showEllipsis = true
        var iconResource = 0
        var icon: Drawable? = null
        var layerIcon: Drawable? = null
        if (file != null) {
            // A layer that unwraps to a document shows its map info in bold, then the service
            // name, with the custom tiles icon.
            if (MapAppHelper.unwrapDocument(file) != null) {
                val document = MapAppHelper.unwrapDocument(file)
                if (document != null) {
                    text.appendStyledText(file.mapInfoText, textStyle = Typeface.BOLD)
                    text.append(separator())
                    text.append(document.getServiceName())
                    showEllipsis = false
                    iconResource = R.drawable.ic_custom_map_tiles
                }
            } else if (file is OnlineMapLayer) {
                val onlineMapProvider: OnlineMapProvider = file.source
                layerIcon = onlineMapProvider.placeholder
                text.appendStyledText(file.mapInfoText, textStyle = Typeface.BOLD)
                text.append(separator())
                text.append(onlineMapProvider.variant)
                // The provider name is added only on extra-large screens.
                if (ScreenMetrics.getScreenCategory2() == ScreenCategory.XLARGE) {
                    text.append(" (" + onlineMapProvider.providerName + ")")
                }
                showEllipsis = false
            } else {
                // For a local layer, the active source is resolved to a linked map file when one
                // exists. Otherwise it falls back to quickSource.
                if (file is LocalMapLayer) {
                    var activeSource = file.activeSource
                    if (activeSource != null) {
                        val mapFile: File = activeSource.mapFile
                        val linkedFile: File
                        if (activeSource is OsmMapFile) {
                            // look for a registered map source whose file belongs to this map
                            val osmMapFile = activeSource
                            // Looks for a listed source whose file path belongs to the OSM file's
                            // bundle. A null bundle matches nothing, so the layer's own map file
                            // is used.
                            val info = SourceFinder { file }.list().firstOrNull {
                                val bundle = osmMapFile.bundle
                                bundle != null && bundle.files.contains(File(it.filePath))
                            }
                            linkedFile = if (info != null) File(info.filePath) else mapFile
                        } else {
                            linkedFile = mapFile
                        }

                        if (linkedFile != mapFile) {
                            // Reuses the source cached in extraSource when it already points to
                            // the linked file. Otherwise the linked file is parsed again.
                            activeSource = if (linkedFile == file.extraSource?.mapFile) {
                                file.extraSource
                            } else {
                                OfflineMapManager.parseMapFile(linkedFile)
                            }
                        }
                        // Stores the resolved source, even when it is null, so the next
                        // five-second refresh can reuse it.
                        file.extraSource = activeSource
                        if (activeSource == null) {
                            activeSource = file.quickSource
                        }
                    } else {
                        activeSource = file.quickSource
                    }

                    if (activeSource != null) {
                        iconResource = activeSource.getZoomLevel()
                        val mapName: CharSequence = activeSource.title
                        text.appendStyledText(file.mapInfoText, textStyle = Typeface.BOLD)
                        text.append(separator())
                        text.append(mapName)
                        showEllipsis = false
                    }
                    // A local layer keeps polling every five seconds for as long as the map mode
                    // is shown.
                    scheduleUpdate(5000L)
                } else {
                    // Layer types not handled above show an empty label without the ellipsis.
                    showEllipsis = false
                }
            }
        }

        // The ellipsis appears when there is no base layer, when the document cannot be read, or
        // when a local layer has no usable source.
        if (showEllipsis) {
            text.append(" ... ")
        }

        if (iconResource != 0) {
            layerIcon = IconBuilder().apply {
                iconRes = -1
                iconRes = (if (iconResource == 0) null else iconResource) ?: R.drawable.var_empty
            }.build()
        }

        // Scales the icon's bounds to the label size, which showLabel needs because
        // setCompoundDrawables uses those bounds.
        if (layerIcon != null) {
            DrawableUtils.scaleDrawableBounds(layerIcon, ButtonStyle.LABEL.size)
            icon = layerIcon
        }

        // update UI components
        showLabel(R.style.TextAppearance_MyTheme_Body2, icon, text)
    }

    fun updateGps() {
        val text = StringBuilder()

        // check current GNSS state
        if (GnssManager.isGnssSource) {
            // With no location available, the label shows a waiting message instead of the four
            // fields.
            val location = LocationState.getLocationByFlags(3)
            if (location == null) {
                text.append(ResourceStrings.getString(R.string.waiting_for_gnss))
            } else {
                // show number of satellites
                val gnssStats: GnssStats = GnssManager.satelliteCount
                var vertPrec: String

                // Vertical precision
                val verticalAccuracy = location.c(13.toByte())
                if (verticalAccuracy != null) {
                    vertPrec = UnitFormatter.formatWithDefaults(AppFormatter.coordinateFormats, verticalAccuracy.toDouble(), true)

                } else {
                    vertPrec = "-"
                }

                // Each missing value is shown as "-", so the fields always appear in the same
                // order: vertical precision, satellites, age, speed.
                text.append(vertPrec)
                text.append(separator())
                // Satellites are shown as used over visible, for example "8/12".
                text.append(gnssStats.used).append("/").append(gnssStats.visible)
                text.append(separator())

                // Age
                val ageMs = location.h()
                var age: String
                if (ageMs != null) {
                    age = UnitFormatter.formatWithDefaults(AppFormatter.durationFormats, ageMs.toDouble(), true)

                } else {
                    age = "-"
                }

                text.append(age)
                text.append(separator())

                // Speed
                val speed = location.b(10.toByte())
                var stringSpeed: String
                if (speed != null) {
                    stringSpeed = UnitFormatter.formatWithDefaults(AppFormatter.distanceFormats, speed.toDouble(), true)

                } else {
                    stringSpeed = "-"
                }

                text.append(stringSpeed)
            }
        } else {
            // When GNSS is not the location source, only the GPS-off text is shown.
            text.append(ResourceStrings.getString(R.string.gps_off))
        }

        // update UI components
        val icon = IconBuilder().apply {
            iconRes = -1
            iconRes = R.drawable.ic_gps_on
            tint = ColorPalette.icon
        }.build()

        showLabel(R.style.TextAppearance_MyTheme_Body2, icon, HtmlTextUtils.toSpanned(text.toString()))
    }

    fun updateGuide() {
        val text = StringBuilder()

        // prepare icon
        val guideHolder: ChannelHolder? = ServiceHelpers.getGuideNavigator().guidance
        val icon: Drawable
        if (guideHolder == null) {
            icon = IconBuilder().apply {
                iconRes = -1
                iconRes = R.drawable.ic_guide_off
                tint = textColor
            }.build()

            text.append(ResourceStrings.getString(R.string.no_target))
        } else {
            icon = IconBuilder().apply {
                iconRes = -1
                iconRes = R.drawable.ic_guide_on
                tint = textColor
            }.build()

            // prepare current values
            val value = CoordUtils.normalizeCoordinate(guideHolder.straightDistance.toDouble(), true, true).toDouble()
            val waypointGuide = guideHolder as? WaypointGuide
            val trackNavigator = guideHolder as? TrackNavigator
            // Guidance that is neither a waypoint guide nor a track navigator keeps the on icon
            // with empty text.
            when {
                waypointGuide != null -> {
                    text.append(UnitFormatter.formatWithDefaults(AppFormatter.weightFormats, waypointGuide.distance.toDouble(), true))
                    text.append(separator())
                    text.append(UnitFormatter.formatWithDefaults(AppFormatter.elevationFormats, value, true))
                    // The text goes through HtmlTextUtils.toSpanned, so a line break is written as
                    // an HTML tag here.
                    text.append("<br />")
                    val etaMs: Long
                    val radius = LocationState.getReportedLocationRadius()
                    if (radius > 0f) {
                        // The estimated time is the distance divided by the reported radius, times
                        // 1000 ms. For example, 500 and 2 give 250000 ms, shown as 0:04. A radius
                        // of zero or less gives 0.
                        etaMs = (waypointGuide.distance / radius * 1e3f).toLong()
                    } else {
                        etaMs = 0L
                    }

                    text.append(AppFormatter.formatDuration(etaMs, TimeFormat.HH_MM))
                }
                trackNavigator != null -> {
                    text.append(UnitFormatter.formatWithDefaults(AppFormatter.weightFormats, trackNavigator.distanceRemaining.toDouble(), true))
                    text.append(separator())
                    text.append(UnitFormatter.formatWithDefaults(AppFormatter.elevationFormats, value, true))
                    text.append("<br />")
                    text.append(AppFormatter.formatDuration(trackNavigator.durationRemaining, TimeFormat.HH_MM))
                }
            }
        }

        // update UI components
        showLabel(R.style.TextAppearance_MyTheme_Body2, icon, HtmlTextUtils.toSpanned(text.toString()))
    }

    fun updateBattery() {
        val text = SpannableStringBuilder()

        // prepare shared phone state
        if (DeviceState.instance == null) {
            // The second null check inside the lock ensures that two callers racing here create
            // only one DeviceState.
            synchronized("PhoneStateInformation") {
                if (DeviceState.instance == null) {
                    DeviceState.instance = DeviceState(AppContext.app as LocusWorkerBase)
                }
            }
        }
        val phoneState = DeviceState.instance!!

        // state of battery
        val iconBat = MapUtils.createIconResource(R.drawable.ic_symbol_battery).apply {
            style = ButtonStyle.TEXT
            tint = textColor
        }

        text.appendImageDefault(iconBat.build(), verticalAlignment = 2)
        text.append(" ")
        val scale = phoneState.batteryScale
        // The percentage is level over scale. For example, 45 of 50 gives 90. A scale or level of
        // zero or less shows 0%.
        val percent = if (scale > 0 && phoneState.batteryLevel > 0) (phoneState.batteryLevel * 100.0 / scale).toInt() else 0
        text.append(AppFormatter.formatNumber(1, 0, percent.toDouble())).append("% / ")
        text.append(UnitFormatter.formatSpannable(AppFormatter.densityFormats, phoneState.batteryTemperature.toDouble()))

        // current time
        val isShowingTime = (PrefsExpert.mapDisplayExtraPref2.value as PrefBoolean).value
        if (isShowingTime) {
            text.append(separator())
            val iconTime = MapUtils.createIconResource(R.drawable.ic_symbol_time).apply {
                style = ButtonStyle.TEXT
                tint = textColor
            }

            text.appendImageDefault(iconTime.build(), verticalAlignment = 2)
            text.append(" ").append(AppFormatter.formatDateAndTime(System.currentTimeMillis(), 30, null))
        }

        // Battery mode polls every second. The next run is scheduled before the label is drawn.
        scheduleUpdate(1000L)
        showLabel(R.style.TextAppearance_MyTheme_Body2, null, text)
    }

    fun updateRecording() {
        val iconPause: Drawable
        val text = SpannableStringBuilder()
        when {
            // While recording, the icon depends on TrackUiHelpers.isInitialized. The text shows
            // the track time and length.
            TrackUiHelpers.isTrackRecording -> {
                if (!TrackUiHelpers.isInitialized) {
                    iconPause = IconBuilder().apply {
                        iconRes = -1
                        iconRes = R.drawable.ic_text_record
                        tint = textColor
                    }.build()

                } else {
                    iconPause = IconBuilder().apply {
                        iconRes = -1
                        iconRes = R.drawable.ic_text_pause
                        tint = textColor
                    }.build()

                }

                // show duration
                text.append(AppFormatter.formatDuration(TrackUiHelpers.trackTime, TimeFormat.DYNAMIC))
                text.append(separator())
                text.append(UnitFormatter.formatWithDefaults(AppFormatter.weightFormats, TrackUiHelpers.trackLength.toDouble(), true))
            }
            else -> {
                // When not recording, the stop icon and the not-recording text are shown. This
                // mode never reschedules itself and relies on events and mode changes.
                iconPause = IconBuilder().apply {
                    iconRes = -1
                    iconRes = R.drawable.ic_text_stop
                    tint = textColor
                }.build()

                // show stopped state
                text.append(ResourceStrings.getString(R.string.not_recording))
            }
        }

        // show text information
        showLabel(R.style.TextAppearance_MyTheme_Body2, iconPause, HtmlTextUtils.toSpanned(text.toString()))
    }

    fun updateSunTimes() {
        val text = SpannableStringBuilder()
        var icon: Drawable? = null
        val location = LocationState.getBestLocation()
        // Without a location, the label shows the unknown text but still polls every minute.
        if (location == null) {
            text.append(ResourceStrings.getString(R.string.unknown))
        } else {
            val now = Calendar.getInstance()
            // The flag false is used for sunset and true for sunrise. Both times are pushed to
            // their next future occurrence.
            val sunset = toNextCalendar(SunCalculator.computeSunTime(location, Calendar.getInstance(), false))
            val sunrise = toNextCalendar(SunCalculator.computeSunTime(location, Calendar.getInstance(), true))
            val timeSunrise = sunrise.timeInMillis - now.timeInMillis
            val timeSunset = sunset.timeInMillis - now.timeInMillis
            // Shows whichever event comes first. For example, at 14:00 with sunset at 19:30 and
            // sunrise tomorrow at 06:10, 5:30 is less than 16:10, so sunset is shown.
            if (timeSunset < timeSunrise) {
                icon = IconBuilder().apply {
                    iconRes = -1
                    iconRes = R.drawable.ic_weather_sunset
                    tint = textColor
                }.build()

                AppFormatter.appendDuration(text, TimeFormat.HH_MM, timeSunset)
                text.append(" (").append(DateFormat.format(AppFormatter.getTimePattern(false), sunset).toString()).append(")")
                text.append(separator())
                val label = ResourceStrings.getString(R.string.time_to_sunset)!!
                text.appendStyledText(label, 0.8f)

            } else {
                icon = IconBuilder().apply {
                    iconRes = -1
                    iconRes = R.drawable.ic_weather_sunrise
                    tint = textColor
                }.build()

                AppFormatter.appendDuration(text, TimeFormat.HH_MM, timeSunrise)
                text.append(" (").append(DateFormat.format(AppFormatter.getTimePattern(false), sunrise).toString()).append(")")
                text.append(separator())
                val label = ResourceStrings.getString(R.string.time_to_sunrise)!!
                text.appendStyledText(label, 0.8f)
            }
        }

        // Sun mode polls once a minute.
        scheduleUpdate(60000L)
        showLabel(R.style.TextAppearance_MyTheme_Body2, icon, text)
    }

    fun updateCoordinates() {
        // prepare current coordinate
        var latitude = 0.0
        var longitude = 0.0
        val location = ServiceHelpers.mainTaskQueue.locationSource.getLocation()
        // Uses the live location only while GPS is active and the location is valid. Otherwise it
        // uses the last known location from LocationState.
        if (ServiceHelpers.mainTaskQueue.isGpsActive() && StreamCloser.isValidLocation(location)) {
            // active GPS
            latitude = location.E
            longitude = location.F
        } else {
            val locationCoord = LocationState.getLastLocation(true)
            latitude = locationCoord.E
            longitude = locationCoord.F
        }

        // format text
        var text: String = formatCoordinates(longitude, latitude, compact)

        // if wrong, show main panel warning
        if (text.isEmpty()) {
            // An empty formatted result is replaced by the out_of_range text.
            text = ResourceStrings.getString(R.string.out_of_range)!!
        }

        // update UI components
        val iconMap = IconBuilder().apply {
            iconRes = -1
            iconRes = R.drawable.ic_coordinates
            tint = ColorPalette.icon
        }.build()

        // The coordinate text also goes through HTML conversion before it is shown.
        showLabel(R.style.TextAppearance_MyTheme_Body2, iconMap, HtmlTextUtils.toSpanned(text.toString()))
    }
}

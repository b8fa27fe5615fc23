package com.dradenia.locus.features.mainActivity.views

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.TextView
import common.AngleUtils
import org.greenrobot.eventbus.EventBus as AppEventBus
import common.AppLogger
import common.AppSettings
import common.AppState
import common.BatteryState
import common.CoordinateFormatter
import common.CoordinatesDialog
import common.CustomTileServers
import common.DrawableUtils
import org.greenrobot.eventbus.Subscribe as EventHandler
import common.GpsEvents
import common.GpsManager
import common.GuidanceEvents
import common.HtmlUtils
import common.IconBuilder
import common.IconSizes
import common.IntPreference
import androidx.lifecycle.DefaultLifecycleObserver as LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import common.ListDialog
import common.ListItem
import common.LocationPoint
import common.LocationState
import common.LocationUtils
import common.LogLevel
import common.LogPrinter
import common.LogTags
import common.MapActivity
import common.MapItem
import common.MapViewListener
import common.OnlineMap
import common.PointTarget
import common.ReflectionCache
import app.common.ResourceStrings as ResourceUtils
import common.RouteTarget
import common.SpanUtils
import common.SunCalculator
import androidx.core.widget.TextViewCompat as TextStyleHelper
import common.ThemeColors
import common.TimeTexts
import common.TrackRecordEvents
import common.TrackRecordState
import common.UnitsFormatter
import app.common.TimeFormat
import common.VectorMap
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Calendar

open class LabelInfoView(
	private val owner: MapActivity,
	private val labelView: TextView,
	private val itemIds: IntArray
) : LifecycleCallbacks,
	MapViewListener {

	companion object

	// selected label type, stored in preferences
	private val lifecycleDelay: IntPreference

	init {
		// setup selected label type
		val defaultItemId = ResourceUtils.getInteger(com.dradenia.locus.core.R.integer.top_app_bar_default_label)
		// The selected label type is persisted under this key, so the choice survives restarts;
		// the resource value is used only until something is stored.
		lifecycleDelay = IntPreference("KEY_I_TOP_PANEL_LABEL", defaultItemId)

		// stored type is not available, use first one
		if (!itemIds.contains(lifecycleDelay.get())) {
			// A stored id that is not offered by this view falls back to the first offered id.
			// first() throws on an empty itemIds array, so at least one id is required.
			lifecycleDelay.set(itemIds.first())
		}
	}

	// initial content color
	@JvmField
	var contentColor = ThemeColors.getTextPrimary()

	// initial value that indicate if info view supports
	// a multi-line or not
	@JvmField
	var multiline: Boolean = true

	// info item handler for layout update
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * Always renders the type selected at run time, not the one that scheduled it, so a switch
	 * made while an update is pending still shows the new type.
	 */
	private val updateRunnable = Runnable {
		updateLabelContent(lifecycleDelay.get())
	}

	// text displayed by the custom label
	@JvmField
	var customText: CharSequence = ResourceUtils.getString(com.dradenia.locus.core.R.string.empty_item)

	init {
		// A tap opens the type list, and a long tap shows the coordinates dialog, which happens
		// only while coordinates are displayed.
		labelView.setOnClickListener {
			owner.clickFeedback.onClick(1)
			showItemList()
		}
		labelView.setOnLongClickListener {
			owner.clickFeedback.onLongClick(1)
			showSelectionDialog()
			true
		}

		// register view for several updates
		owner.lifecycle.addObserver(this)
	}

	/*********************************************/
	/** LifecycleCallbacks   ***/
	/*********************************************/

	override fun onStart(source: LifecycleProvider) {
		// start listening for various events
		AppEventBus.getDefault().register(this)
		// Registration here is undone in onStop, so events and map callbacks reach the label only
		// between start and stop.
		owner.mapContainer.getMapListeners().add(this)
	}

	override fun onResume(source: LifecycleProvider) {
		// The first render happens shortly after resume rather than synchronously.
		handleDelay(100L)
	}

	/**
	 * Removing the pending runnable also ends the self-repeating refreshes of the battery, sun and
	 * online map labels until the next resume.
	 */
	override fun onStop(source: LifecycleProvider) {
		// stop refreshing
		handler.removeCallbacks(updateRunnable)

		// stop listening for various events
		AppEventBus.getDefault().unregister(this)
		owner.mapContainer.getMapListeners().remove(this)
	}

	/*********************************************/
	/** MapViewListener   ***/
	/*********************************************/

	override fun onMapCenterChanged(center: LocationPoint, byUser: Boolean) {
		// map center changed, update coordinates
		updateLabelIfNeeded(1)
	}

	override fun onMapChanged(map: MapItem) {
		// map changed, update map info
		updateLabelIfNeeded(3)
	}

	override fun onMapScaleChanged(zoomIn: Boolean, finished: Boolean) {
		// map scale changed, update map info
		updateLabelIfNeeded(3)
	}

	override fun onMapReady() {}

	override fun onMapRedraw() {}

	override fun onMapDestroyed() {}

	override fun onMapMoving(moving: Boolean) {
		// ignore, not used
	}

	override fun onMapTouched(touched: Boolean) {
		// ignore, not used
	}

	/*********************************************/
	/** Guidance events   ***/
	/*********************************************/

	@EventHandler(threadMode = ThreadMode.MAIN)
	fun onEvent(event: GuidanceEvents.TargetChanged) {
		// check if we need or not to update view
		updateLabelIfNeeded(5)
	}

	@EventHandler(threadMode = ThreadMode.MAIN)
	fun onEvent(event: GuidanceEvents.InfoUpdated) {
		// check if we need or not to update view
		updateLabelIfNeeded(5)
	}

	@EventHandler(threadMode = ThreadMode.MAIN)
	fun onEvent(event: GuidanceEvents.Stopped) {
		// check if we need or not to update view
		updateLabelIfNeeded(5)
	}

	/*********************************************/
	/** GPS events   ***/
	/*********************************************/

	/**
	 * GPS state has changed, update it if GPS info is displayed.
	 */
	@EventHandler(threadMode = ThreadMode.MAIN)
	fun onEvent(event: GpsEvents.StateChanged) {
		// check if we need or not to update view
		updateLabelIfNeeded(4)
	}

	/*********************************************/
	/** Track record events   ***/
	/*********************************************/

	/**
	 * Track recording state has changed, update it if recording info is displayed.
	 */
	@EventHandler(threadMode = ThreadMode.MAIN)
	fun onEvent(event: TrackRecordEvents.StateChanged) {
		// update label content
		updateLabelIfNeeded(2)
	}

	/*********************************************/
	/** METHODS   ***/
	/*********************************************/

	/**
	 * Show dialog with coordinates of the map center, if coordinates are displayed.
	 */
	private fun showSelectionDialog() {
		// 1 is the coordinates type; for other types a long tap does nothing.
		if (lifecycleDelay.get() == 1) {
			// get associated object
			val item = AppState.getMapContent().getMapCenter()

			// show simple information dialog
			CoordinatesDialog.show(
				owner,
				formatCoordinates(
					lat = item.getLatitude(),
					lon = item.getLongitude(),
					geoCaching = false))
		}
	}

	/**
	 * Show list of all possible choices.
	 */
	private fun showItemList() {
		// create view
		val items = ArrayList<ListItem>()
		for (itemId in itemIds) {
			items.add(createItem(itemId).apply {
				// Marks the currently stored type so the list shows the active choice.
				setSelected(itemId == lifecycleDelay.get())
			})
		}
		val pButton = ListDialog.Builder(owner, true)
		pButton.setTitle(com.dradenia.locus.core.R.string.info)
		ListDialog.show(
			pButton,
			items) {

			// set new value
			val itemId = it.getId()
			// Forced update, so the picked id is stored even when it differs from the current
			// type.
			updateLabelIfNeeded(itemId.toInt(), true)
			true
		}
	}

	/**
	 * Get [ListItem] based on item ID.
	 */
	open fun createItem(itemId: Int): ListItem {
		// Ids without a branch get a ListItem with no title or icon.
		val item = ListItem(itemId)
		when (itemId) {
			0 -> {
				// time & date label
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.title))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_info)
			}
			1 -> {
				// coordinates
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.coordinates))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_coordinates)
			}
			2 -> {
				// track recording info
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.track_record))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_track_record)
			}
			3 -> {
				// map info
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.map))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_map)
			}
			4 -> {
				// gps info
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.gps))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_gps_on)
			}
			5 -> {
				// guidance info
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.guidance))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_guide)
			}
			6 -> {
				// time & battery label
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.time_battery))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_info)
			}
			7 -> {
				// sunrise & sunset times label
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.sunrise) + "/" +
					ResourceUtils.getString(com.dradenia.locus.core.R.string.sunset))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_weather)
			}
			8 -> {
				// custom string label
				item.setTitle(ResourceUtils.getString(com.dradenia.locus.core.R.string.custom_screen))
				item.setIconRes(com.dradenia.locus.core.R.drawable.ic_question_circle)
			}
		}
		return item
	}

	/**
	 * Update label view if requested type is the currently displayed type.
	 * If not, label is not updated.
	 *
	 * @param type       type of requester
	 * @param forceUpdate if true, label is always updated and type is stored
	 */
	private fun updateLabelIfNeeded(type: Int, forceUpdate: Boolean = false) {
		// check if we should or not update labelView
		if (!shouldUpdate(type, forceUpdate)) {
			// Events for types other than the displayed one are dropped here.
			return
		}

		// update view with requested delay
		handleDelay(getDelay(lifecycleDelay.get()))
	}

	/**
	 * Returns true only for the displayed type, or for any type when forced; in the forced case
	 * the type is persisted first as a side effect.
	 */
	private fun shouldUpdate(type: Int, forceUpdate: Boolean): Boolean {
		when {
			// it's same object as value, continue
			type == lifecycleDelay.get() -> return true

			// if forcing, accept type as correct
			forceUpdate -> {
				lifecycleDelay.set(type)
				return true
			}

			// rest of the cases -> no update
			else -> return false
		}
	}

	/**
	 * Update label view always.
	 */
	fun refreshLabel() {
		handleDelay(getDelay(lifecycleDelay.get()))
	}

	/**
	 * Update label view: [refreshLabel].
	 */
	fun refresh() = refreshLabel()

	/**
	 * Handle update with required delay.
	 * @param delay required delay
	 */
	private fun handleDelay(delay: Long) {
		// removeCallbacksAndMessages(null) clears every pending post on this handler, so at most
		// one update is queued. Bursts of events within the delay collapse into one render, and a
		// later call always replaces an earlier schedule, even a longer one.
		synchronized(this) {
			handler.removeCallbacksAndMessages(null)
			handler.postDelayed(updateRunnable, delay)
		}
	}

	open fun updateLabelContent(selectedItem: Int) {
		// update view
		try {
			// header view
			when (selectedItem) {
				0 -> setTimeLabel()
				1 -> setCoordinatesLabel()
				2 -> setTrackRecordLabel()
				3 -> setMapLabel()
				4 -> setGpsLabel()
				5 -> setGuidanceLabel()
				6 -> setBatteryLabel()
				7 -> setSunLabel()
				8 -> setCustomLabel()
				else -> {
					// A fresh exception only gives the warning a stack trace; nothing is thrown.
					val e = Exception()
					with(AppLogger.get()) {
						if (level.getPriority() <= LogLevel.WARN.getPriority()) {
							LogPrinter.warn(e,
								LogTags.getTag(this, null), "updateLabelContent(), unsupported label type:$selectedItem")
						}
					}
				}
			}
		} catch (e: Exception) {
			// Any failure while building a label is logged and swallowed, so one bad label type
			// cannot crash the screen; the label keeps its previous content.
			with(AppLogger.get()) {
				val isLoggable = level.getPriority() <= LogLevel.ERROR.getPriority()
				if (isLoggable) {
					LogPrinter.error(
						e, LogTags.getTag(this, null), "updateLabelContent()")
				}
			}
		}
	}

	/**
	 * Get delay interval for a certain item ID. If ID is for coordinates, we
	 * update without delay.
	 *
	 * @param itemId item ID
	 * @return delay in [ms]
	 */
	private fun getDelay(itemId: Int): Long {
		// Coordinates render at once so the label follows map dragging; other types wait 100 ms so
		// event bursts merge.
		return when (itemId) {
			// coordinates item needs immediate update
			1 -> 0L
			else -> 100L
		}
	}

	/*********************************************/
	/** LABEL METHODS   ***/
	/*********************************************/

	/**
	 * Set time label.
	 */
	private fun setTimeLabel() {
		// update time
		val builder = SpannableStringBuilder()

		// current time
		val time = TimeTexts.getCurrentTime()
		SpanUtils.appendStyled(
			builder = builder,
			text = time,
			style = 1)

		// add close character
		builder.append(getSeparator())

		// current date
		val date = TimeTexts.getCurrentDate()
		SpanUtils.appendStyled(
			builder = builder,
			text = date,
			scale = 0.8f)

		// The time label uses the larger Body1 style; all others use the Body2 default.
		updateLabel(null, builder, com.dradenia.locus.core.R.style.TextAppearance_MyTheme_Body1)
	}

	/**
	 * Set current map (screen) coordinates to info label.
	 */
	private fun setCoordinatesLabel() {
		// get saved item
		val lat: Double
		val lon: Double
		val item = AppState.getMapContent().getMapCenter()
		// Falls back to the best known location when the map center is hidden or not a valid
		// location.
		if (AppState.getMapContent().isCenterDisplayed() && LocationUtils.isValid(item)) {
			lon = item.getLongitude()
			lat = item.getLatitude()
		} else {
			val location = LocationState.getBestLocation()
			lon = location.getLongitude()
			lat = location.getLatitude()
		}

		// format coordinates
		var content = formatCoordinates(
			lat = lat,
			lon = lon,
			geoCaching = multiline)

		// if empty, show to user
		if (content.isEmpty()) {
			// An empty formatter result is treated as coordinates outside the supported range.
			content = ResourceUtils.getString(com.dradenia.locus.core.R.string.out_of_range)
		}

		// update text
		updateLabel(null, HtmlUtils.fromHtml(content.toString()))
	}

	/**
	 * Format coordinates for the label.
	 */
	open fun formatCoordinates(lat: Double, lon: Double, geoCaching: Boolean): CharSequence {
		// The formatter takes longitude first, so callers pass lat/lon by name and the order is
		// swapped here.
		return CoordinateFormatter.format(lon, lat, geoCaching)
	}

	/**
	 * Set track recording info label.
	 */
	private fun setTrackRecordLabel() {
		val builder = SpannableStringBuilder()
		val icon = when {
			// The paused state is only checked while recording; both states show duration and
			// distance.
			TrackRecordState.isRecording -> {
				// recording or paused icon
				val icon = IconBuilder.create(
						if (!TrackRecordState.isPaused) com.dradenia.locus.core.R.drawable.ic_text_record
						else com.dradenia.locus.core.R.drawable.ic_text_pause)
					.tint(contentColor).build()

				// recording time and distance
				builder.append(UnitsFormatter.formatDuration(TrackRecordState.getDuration(), TimeFormat.DYNAMIC))
				builder.append(getSeparator())
				builder.append(UnitsFormatter.weightFormats.format(TrackRecordState.distance, true))

				// return icon
				icon
			}
			else -> {
				// not recording, show message
				val icon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_text_stop)
					.tint(contentColor).build()
				builder.append(ResourceUtils.getString(com.dradenia.locus.core.R.string.not_recording))

				// return icon
				icon
			}
		}

		// prepare content
		val content = builder.toString()
		// set new content
		updateLabel(
			icon,
			HtmlUtils.fromHtml(content))
	}

	/**
	 * Show info about current map.
	 */
	private fun setMapLabel() {
		// ignore action if screen is no longer resumed
		if (!owner.isLifecycleAtLeastResumed()) {
			// Returns without rendering or rescheduling, so the label stays as it was until the
			// next event or resume.
			return
		}

		// create formated text
		val builder = SpannableStringBuilder()
		var icon: Drawable? = null
		var iconRes = 0
		var showWaitingForMap = true

		// current map
		val selected = AppState.getMapContent().getCurrentMap()
		if (selected != null) {
			// Custom tile servers are checked first, so such a map is labelled by its server even
			// if it is also an online map.
			if (CustomTileServers.findServer(selected) == null) {
				when (selected) {
					// vector map
					is VectorMap -> {
						val theme = selected.getTheme()
						icon = theme.getIcon()
						SpanUtils.appendStyled(
							builder = builder,
							text = selected.getName(),
							style = 1)
							.append(getSeparator())
						builder.append(theme.getThemeName())

						// method is resolved by reflection
						val mode = try {
							// The resolved method is cached under a fixed key, so the lookup runs
							// once per process.
							var method = ReflectionCache.methods.get(1242606032)
							if (method == null) {
								val classIndex = 225 - TextUtils.lastIndexOf("", '0', 0)
								val maxVolume = AudioTrack.getMaxVolume()
								method = (ReflectionCache.resolveClass(classIndex,
									((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
									22 - TextUtils.getOffsetBefore("", 0)) as Class<*>).getMethod("IconCompatParcelizer")
								ReflectionCache.methods.put(1242606032, method)
							}
							(method as Method).invoke(null) as Int
						} catch (e: Throwable) {
							// Rethrows the underlying cause, so the outer catch logs the real
							// error rather than the reflection wrapper.
							throw e.cause ?: e
						}
						// The theme variant is appended only when the resolved mode equals 3.
						if (mode == 3) {
							builder.append(" (" + theme.getVariantName() + ")")
						}
						showWaitingForMap = false
					}
					// online map
					is OnlineMap -> {
						val provider = selected.getProvider()
						if (provider != null) {
							iconRes = provider.getIconRes()
							val source = provider.getSourceName()
							SpanUtils.appendStyled(
								builder = builder,
								text = selected.getName(),
								style = 1)
								.append(getSeparator())
							builder.append(source)
							showWaitingForMap = false
						}

						// refresh later
						handleDelay(5000L)
					}
					else -> {
						// Other map types show the separator-free empty label without the waiting
						// mark.
						showWaitingForMap = false
					}
				}
			} else {
				// custom tile server
				val server = CustomTileServers.findServer(selected)
				if (server != null) {
					iconRes = com.dradenia.locus.core.R.drawable.ic_custom_map_tiles
					SpanUtils.appendStyled(
						builder = builder,
						text = selected.getName(),
						style = 1)
						.append(getSeparator())
					builder.append(server.getServerName())
					showWaitingForMap = false
				}
			}
		}

		// check waiting mark
		if (showWaitingForMap) {
			// Shown when there is no map yet or its details are not available.
			builder.append(" ... ")
		}

		// final set
		updateLabel(
			DrawableUtils.resize(
				if (iconRes != 0) IconBuilder.create(iconRes).build() else icon,
				IconSizes.Defaults.LABEL),
			builder)
	}

	/**
	 * Show GPS info.
	 */
	private fun setGpsLabel() {
		with (StringBuilder()) {
			if (GpsManager.isEnabled()) {
				when (val location = LocationState.getGpsLocation()) {
					null -> {
						// no GPS location available yet
						append(ResourceUtils.getString(com.dradenia.locus.core.R.string.waiting_for_gnss))
					}
					else -> {
						val satellites = GpsManager.getSatellites()
						// accuracy
						append(location.getAccuracy()?.let {
							UnitsFormatter.coordinateFormats.format(it, true)
						} ?: "-")
						// add divide
						append(" | ")
						// satellites
						append(satellites.used)
						// Satellites are shown as used/visible, for example "7/12".
						append("/")
						append(satellites.visible)
						append(getSeparator())
						// speed
						append(location.getSpeed()?.let {
							UnitsFormatter.speedFormats.format(it, true)
						} ?: "-")
						// add divide
						append(" | ")
						// altitude
						append(location.getAltitude()?.let {
							UnitsFormatter.distanceFormats.format(it, true)
						} ?: "-")
					}
				}
			} else {
				// GPS not enabled, show message
				append(ResourceUtils.getString(com.dradenia.locus.core.R.string.gps_off))
			}

			// prepare content
			val content = toString()
			// set new content
			updateLabel(
				null,
				HtmlUtils.fromHtml(content))
		}
	}

	/**
	 * Show guidance information.
	 */
	private fun setGuidanceLabel() {
		val builder = StringBuilder()

		val target = AppState.getGuidance().getTarget()
		// With no target, only the off icon and a message are shown.
		val icon = if (target == null) {
			val guideIcon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_guide_off)
				.tint(contentColor).build()
			builder.append(ResourceUtils.getString(com.dradenia.locus.core.R.string.no_target))
			guideIcon
		} else {
			val guideIcon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_guide_on)
				.tint(contentColor).build()
			// The bearing is normalized before formatting, so negative or wrapped angles display
			// within one turn.
			val bearing = AngleUtils.normalize(target.getBearing(), true, true)
			when (target) {
				is PointTarget -> {
					builder.append(UnitsFormatter.weightFormats.format(target.getDistance(), true))
					builder.append(" | ")
					builder.append(UnitsFormatter.elevationFormats.format(bearing, true))
					// The content is passed through fromHtml, so an HTML break is needed for a new
					// line; target types other than point and route produce empty text with the on
					// icon.
					builder.append("<br />")
					builder.append(UnitsFormatter.formatDuration(target.getTime(),
						TimeFormat.HH_MM_SS))
				}
				is RouteTarget -> {
					builder.append(UnitsFormatter.weightFormats.format(target.getDistanceToEnd(), true))
					builder.append(" | ")
					builder.append(UnitsFormatter.elevationFormats.format(bearing, true))
					builder.append("<br />")
					builder.append(UnitsFormatter.formatDuration(target.getTimeToEnd(),
						TimeFormat.HH_MM_SS))
				}
			}
			guideIcon
		}

		// prepare content
		val content = builder.toString()
		// set new content
		updateLabel(
			icon,
			HtmlUtils.fromHtml(content))
	}

	/**
	 * Display battery information about devices.
	 */
	private fun setBatteryLabel() {
		// prepare builder and icon
		val builder = SpannableStringBuilder()

		// create battery item
		val battery = BatteryState.get()
		SpanUtils.appendIcon(
			builder = builder,
			icon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_symbol_battery)
				.style(IconSizes.SMALL).tint(contentColor).build(),
			align = 2)
		builder.append(" ")
		builder.append(UnitsFormatter.formatNumber(battery.getLevel(), 1, 0))
		builder.append("% / ")
		builder.append(UnitsFormatter.getDurationFormatter().formatValue(battery.getRemainingTime()))

		// create time
		if (AppSettings.showTimeInLabel().get()) {
			builder.append(getSeparator())
			SpanUtils.appendIcon(
				builder = builder,
				icon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_symbol_time)
					.style(IconSizes.SMALL).tint(contentColor).build(),
				align = 2)
			builder.append(" ")
			builder.append(UnitsFormatter.formatClockTime(System.currentTimeMillis()))
		}

		// finally add label
		handleDelay(1000L)
		updateLabel(null, builder)
	}

	/**
	 * Display time to next sunrise / sunset.
	 */
	private fun setSunLabel() {
		val builder = SpannableStringBuilder()
		var icon: Drawable? = null
		val loc = LocationState.getLastValidLocation()
		if (loc == null) {
			// no current location
			builder.append(ResourceUtils.getString(com.dradenia.locus.core.R.string.unknown))
		} else {
			// calculate current times
			val currTime = Calendar.getInstance()
			// calculate sunset calendar
			val mCalendar = getNextTime(SunCalculator.getSunset(SunCalculator.Zenith.OFFICIAL, loc,
				Calendar.getInstance()))
			// calculate sunrise calendar
			val sCalendar = getNextTime(SunCalculator.getSunrise(SunCalculator.Zenith.OFFICIAL, loc,
				Calendar.getInstance()))

			// is it sunset or sunrise?
			val millsToSunrise = sCalendar.timeInMillis - currTime.timeInMillis
			val millsToSunset = mCalendar.timeInMillis - currTime.timeInMillis
			// Shows whichever event comes sooner; both times are already in the future.
			if (millsToSunset < millsToSunrise) {
				// setup sunset icon
				icon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_weather_sunset)
					.tint(contentColor).build()

				// create time string
				UnitsFormatter.appendDuration(builder, UnitsFormatter.TimeFormat.HH_MM_U, millsToSunset)

				// add clock time
				builder.append(" (").append(UnitsFormatter.formatCalendarTime(mCalendar)).append(")")

				// add description
				builder.append(getSeparator())
				SpanUtils.appendStyled(
					builder = builder,
					text = ResourceUtils.getString(com.dradenia.locus.core.R.string.time_to_sunset),
					scale = 0.8f)
			} else {
				// setup sunrise icon
				icon = IconBuilder.create(com.dradenia.locus.core.R.drawable.ic_weather_sunrise)
					.tint(contentColor).build()

				// create time string
				UnitsFormatter.appendDuration(builder, UnitsFormatter.TimeFormat.HH_MM_U, millsToSunrise)

				// add clock time
				builder.append(" (").append(UnitsFormatter.formatCalendarTime(sCalendar)).append(")")

				// add description
				builder.append(getSeparator())
				SpanUtils.appendStyled(
					builder = builder,
					text = ResourceUtils.getString(com.dradenia.locus.core.R.string.time_to_sunrise),
					scale = 0.8f)
			}
		}

		// add label
		handleDelay(60000L)
		updateLabel(icon, builder)
	}

	/**
	 * Conversion method that change hour & minutes double time to ms based
	 * calendar item and check that we have to return only calendar
	 * bigger as current one.
	 *
	 * @param timeDouble double based time
	 * @return valid time in milliseconds.
	 */
	private fun getNextTime(timeDouble: Double): Calendar {
		// get hours & minutes
		val hHour = timeDouble.toInt()
		// Fractional hours become minutes, for example 6.75 gives 6:45. Seconds and milliseconds
		// stay those of now.
		val hMinute = ((timeDouble - hHour) * 60).toInt()

		// convert hours & minutes to calendar
		val cal = Calendar.getInstance()
		cal.set(Calendar.HOUR_OF_DAY, hHour)
		cal.set(Calendar.MINUTE, hMinute)

		// if calculated time is before now time, add 1 day to time
		// to correctly right display required interval
		while (cal.timeInMillis < System.currentTimeMillis()) {
			// Moves the time forward by whole days until it is in the future, for example at 20:00
			// a sunrise of 6.75 becomes 06:45 tomorrow.
			cal.add(Calendar.DATE, 1)
		}

		return cal
	}

	/**
	 * Set custom label.
	 */
	private fun setCustomLabel() {
		// set new content
		updateLabel(null, customText)
	}

	/**
	 * Update label.
	 *
	 * @param icon icon displayed before the label
	 * @param label label content
	 * @param textStyle text appearance of the label
	 */
	fun updateLabel(icon: Drawable?, label: CharSequence, textStyle: Int = com.dradenia.locus.core.R.style.TextAppearance_MyTheme_Body2) {
		// set image before
		labelView.setCompoundDrawables(icon, null, null, null)

		// padding value is resolved by reflection
		val padding = try {
			// Argument for the resolved method; the result is used as the icon-to-text padding in
			// pixels.
			val args = arrayOf<Any>(4.0f)
			var method = ReflectionCache.methods.get(-1934442320)
			if (method == null) {
				method = (ReflectionCache.resolveClass((ViewConfiguration.getFadingEdgeLength() shr 16) + 226,
					(-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
					(ViewConfiguration.getTapTimeout() shr 16) + 22) as Class<*>)
					.getMethod("read", Float::class.javaPrimitiveType)
				ReflectionCache.methods.put(-1934442320, method)
			}
			(method as Method).invoke(null, *args) as Float
		} catch (e: Throwable) {
			// Rethrows the underlying cause so callers see the real error.
			throw e.cause ?: e
		}
		labelView.setCompoundDrawablePadding(padding.toInt())

		// update view
		TextStyleHelper.setTextAppearance(labelView, textStyle)
		// The style size in pixels is divided by scaledDensity and reapplied as dip, which drops
		// the user font scale. Example: 42 px at scaledDensity 3.0 gives 14 dip, which is 35 px at
		// density 2.5.
		labelView.setTextSize(
			TypedValue.COMPLEX_UNIT_DIP, labelView.textSize / labelView.context.resources.displayMetrics.scaledDensity)
		labelView.setTextColor(contentColor)
		labelView.text = label
	}

	/**
	 * Get separator between parts of the label.
	 * @return text
	 */
	private fun getSeparator(): String {
		// Single-line labels join parts with a comma; multi-line labels put each part on its own
		// line.
		return if (!multiline) ", " else "\n"
	}
}

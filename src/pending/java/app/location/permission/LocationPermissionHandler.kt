package app.location.permission

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import app.base.BaseApplication
import app.classmap.CommonUtils
import app.classmap.PermissionUtils
import app.colors.IconBuilder
import app.common.AppContext
import core.Intents
import app.common.ResourceStrings
import app.config.BuildFlags
import app.debugtools.SettingsItemsConfigurator
import org.greenrobot.eventbus.EventBus
import app.geo.LocationUtils
import app.gnss.GpsControlTask
import app.gnss.GpsLocationProvider
import app.gnss.LocationProvider
import app.gnss.StoreFragmentBase
import app.gnss.source
import app.intent2.IntentHelper
import app.location2.GnssManager
import location.LocationState
import app.logging4.LogCategories
import app.permissions.Permission
import app.playservices.PlayServicesChecker
import app.support3.AppUtils
import app.support3.isHighAccuracyLocationEnabled
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import locus.api.objects.extra.Location

/**
 * Location source that uses Google Play Services location when it is available and allowed
 * in [Prefs], otherwise it falls back to the older location system. It also handles prompting
 * the user for the required runtime permissions and location settings.
 */
class LocationPermissionHandler : GnssLocationSource() {

	private var locationManager: StoreFragmentBase? = null

	// ── BASIC ──

	override fun accepts(app: BaseApplication): Boolean {
		return PermissionUtils.isPermissionGranted(Permission.ACCESS_FINE_LOCATION, app) &&
				isHighAccuracyLocationEnabled(app)
	}

	override fun onStarted() {
		// Does nothing until onStartSource has created a provider, and onStopSource clears it
		// again.
		val m = locationManager ?: return
		val ga = Prefs.gpsAutoOff
		// While auto-off is active, starting puts the provider back into search mode. onStopped
		// does the same in the opposite case.
		if (ga.enabled && ga.isAutoOffActive()) {
			m.setToSearchMode2()
		}
	}

	override fun onStopped() {
		val m = locationManager ?: return
		val ga = Prefs.gpsAutoOff
		if (ga.enabled && !ga.isAutoOffActive()) {
			m.setToSearchMode2()
		}
	}

	override fun onReset() {
		// A running source without background location permission is stopped and started again, so
		// onStartSource re-runs every permission and settings check.
		if (isActive && locationManager != null && BuildFlags.enabled) {
			if (!PermissionUtils.isPermissionGranted(
					Permission.ACCESS_BACKGROUND_LOCATION,
					AppContext.application
				)
			) {
				stop()
				start(AppContext.application)
			}
		}
	}

	override fun onStartSource(app: BaseApplication): Boolean {
		// check if we have fine location permission
		if (!PermissionUtils.isPermissionGranted(Permission.ACCESS_FINE_LOCATION, app)) {
			val bus = EventBus.getDefault()
			ResourceStrings.getString(R.string.permission_location_phone_interaction_needed)
			bus.post(IntentHelper(0))

			// we have to acquire specific permission action, based on current activity
			val act = AppContext.currentActivity
			if (act != null) {
				// The request result comes back through the activity callback. This start still
				// fails.
				CommonUtils.requestPermissions(
					act,
					arrayOf(Permission.ACCESS_FINE_LOCATION),
					SettingsItemsConfigurator(2, act)
				)
			} else {
				if (LogCategories.LOCATION.minPriority.value <= 5) {
					(Logger.logger ?: LoggerDefault).logWarning(
						Logger.createTag(LogCategories.LOCATION, null),
						"checkPermissionFineLocation($app), no valid activity", null
					)
				}
			}

			// location source can't enable
			GnssManager.setDefaultSource(false)
			return false
		}

		// when supported, try to get access to location in background mode, no matter what
		// user decides
		if (GnssManager.hasForceBackgroundListener && BuildFlags.enabled) {
			// The log reports a background permission that is not requested as missing from the
			// manifest. Startup then continues without it.
			if (!PermissionUtils.isPermissionRequested(Permission.ACCESS_BACKGROUND_LOCATION, app)) {
				if (LogCategories.LOCATION.minPriority.value <= 5) {
					(Logger.logger ?: LoggerDefault).logWarning(
						Logger.createTag(LogCategories.LOCATION, null),
						"checkPermissions($app), ${Permission.ACCESS_BACKGROUND_LOCATION.permissionName} " +
								"requested, but not defined in manifest", null
					)
				}
			} else if (!PermissionUtils.isPermissionGranted(Permission.ACCESS_BACKGROUND_LOCATION, app)) {
				// no permission yet, try to get one (if possible)

				// get current activity reference
				val activity = AppContext.currentActivity
				if (activity == null) {
					if (LogCategories.LOCATION.minPriority.value <= 5) {
						(Logger.logger ?: LoggerDefault).logWarning(
							Logger.createTag(LogCategories.LOCATION, null),
							"checkPermissionBackgroundLocation($app), no valid activity", null
						)
					}
					GnssManager.setDefaultSource(false)
					return false
				}
				// request the permission only once and only while the app is in foreground
				if (!backgroundPermissionRequested && AppContext.isForeground.value) {
					backgroundPermissionRequested = true
					CommonUtils.requestPermissions(
						activity, arrayOf(Permission.ACCESS_BACKGROUND_LOCATION),
						SettingsItemsConfigurator(13)
					)
					// Returns false right after asking, so the source stays off at least until it
					// is started again.
					GnssManager.setDefaultSource(false)
					return false
				}

				// if user did not enable permission yet, notify about missing permission
				val toast = ToastPresenter(NotificationLevel.SPECIAL, ToastDuration.MEDIUM, null).apply {
					text = ResourceStrings.getString(R.string.permission_location_background_missing)
					actionIcon = IconBuilder().apply {
						iconRes = R.drawable.ic_settings
						tint = NotificationLevel.SPECIAL.iconColor
					}.build()
					actionListener = SettingsItemsConfigurator(12)
				}
				toast.show(0L)
				GnssManager.setDefaultSource(false)
				return false
			}
		}

		// initialize location system according to provided context
		val ctx = app.applicationContext
		// create new instance according to device setup
		var manager: StoreFragmentBase? = null
		if (Prefs.gpsUseGoogleServices.get() && PlayServicesChecker.isPlayServicesAvailable(ctx)) {
			val permissionName = Permission.ACCESS_FINE_LOCATION.permissionName

			// check if Play Services themselves hold the fine location permission
			val playServicesGranted = try {
				val packageInfo = ctx.packageManager
					.getPackageInfo("com.google.android.gms", PackageManager.GET_PERMISSIONS)
				// requestedPermissionsFlags is indexed in parallel with requestedPermissions, so
				// the same index reads the grant bit of that permission.
				val requestedPermissions = packageInfo.requestedPermissions
				if (requestedPermissions != null && requestedPermissions.contains(permissionName)) {
					val index = requestedPermissions.indexOf(permissionName)
					(packageInfo.requestedPermissionsFlags!![index] and
							PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0
				} else {
					if (LogCategory.DEFAULT.minPriority.value <= 5) {
						(Logger.logger ?: LoggerDefault).logWarning(
							Logger.buildTag(LogCategory.DEFAULT, null),
							"isPermissionGranted($ctx, com.google.android.gms, " +
									"$permissionName), app does not have this permission", null
						)
					}
					false
				}
			} catch (e: Exception) {
				if (LogCategory.DEFAULT.minPriority.value <= 5) {
					(Logger.logger ?: LoggerDefault).logWarning(
						Logger.buildTag(LogCategory.DEFAULT, null),
						"isPermissionGranted($ctx, com.google.android.gms, $permissionName)", e
					)
				}
				false
			}

			if (playServicesGranted) {
				if (LogCategories.LOCATION.minPriority.value <= 3) {
					(Logger.logger ?: LoggerDefault).logDebug(
						Logger.createTag(LogCategories.LOCATION, null),
						"createInstance(), new Play Services system"
					)
				}
				manager = LocationProvider(ctx, this)
			} else {
				if (LogCategories.LOCATION.minPriority.value <= 6) {
					(Logger.logger ?: LoggerDefault).logError(
						Logger.createTag(LogCategories.LOCATION, null),
						"createInstance(), ${Permission.ACCESS_FINE_LOCATION.permissionName} " +
								"permission not granted", null
					)
				}
			}
		}

		// obtain manager according to current system setting
		if (manager == null) {
			if (LogCategories.LOCATION.minPriority.value <= 3) {
				(Logger.logger ?: LoggerDefault).logDebug(
					Logger.createTag(LogCategories.LOCATION, null),
					"createInstance(), old system"
				)
			}
			// Reached when Play Services are disabled in Prefs, unavailable, or lack the
			// permission.
			manager = GpsLocationProvider(ctx, this)
		}

		// initialize provider
		manager.source.handler.post(GpsControlTask(manager, 2))
		locationManager = manager

		// check availability of high accuracy location mode
		val act: ContextWrapper = AppContext.currentActivity ?: app
		if (PrefsExpert.checkLocationMode.value.get()) {
			// check if GPS is running and if location system is enabled
			if (!isHighAccuracyLocationEnabled(act) &&
				locationManager != null && !LocationUtils.isGpsProvider(LocationState.lastLocation)
			) {
				// here we try to ask user to switch location mode when it is not possible
				// to access GPS location. This can occur if user turn off updates any time
				if (locationSettingsPromptCount == 0 && act !is Activity) {
					// no activity available to show system dialog, so open settings window
					locationSettingsPromptCount = 1
					val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
					Intents.helper.startActivitySafely(act, intent)
				} else if (act is Activity) {
					// first try the system dialog, later only display notification to the user
					if (!settingsPromptShown) {
						requestLocationSettings(act)
						settingsPromptShown = true
					} else {
						val toast = ToastPresenter(NotificationLevel.SPECIAL, ToastDuration.MEDIUM, null)
						val appName = try {
							ResourceStrings.getString(R.string._app_name)
						} catch (e: Exception) {
							if (LogCategory.DEFAULT.minPriority.value <= 6) {
								(Logger.logger ?: LoggerDefault).logError(
									Logger.buildTag(LogCategory.DEFAULT, null), "appName", e
								)
							}
							"App"
						}

						toast.apply {
							text = ResourceStrings.getString(R.string.getting_location_is_disabled_X, appName)
							actionIcon = IconBuilder().apply {
								iconRes = R.drawable.ic_settings
								tint = NotificationLevel.SPECIAL.iconColor
							}.build()
							actionListener = SettingsItemsConfigurator(this@LocationPermissionHandler)
						}
						toast.show(0L)
					}
				}
			}
		}

		return true
	}

	override fun onStopSource() {
		// remove timer for GPS reset
		gpsLostTimer?.let {
			handler.removeCallbacks(it)
			gpsLostTimer = null
		}

		// stop location source
		locationManager?.let {
			// The stop task keeps its own reference, so clearing the field right after posting
			// does not cancel it.
			it.source.handler.post(GpsControlTask(it, 1))
		}
		locationManager = null
	}

	// ── GPS-AUTO-OFF ──

	override fun onGpsLost() {
		locationManager?.let {
			it.source.handler.post(GpsControlTask(it, 4))
		}
	}

	override fun isLocationValid(loc: Location): Boolean {
		val m = locationManager ?: return false
		val ga = Prefs.gpsAutoOff

		// we are in auto off mode, do we have accurate enough location?
		if (ga.isAutoOffActive() &&
			(loc.c(13.toByte()) ?: Float.MAX_VALUE) <= ga.minAccuracy
		) {
			// wait for a few accurate locations before switching
			if (++m.lastItemCount <= 2) {
				return false
			}

			// we want to set GPS to sleep mode
			m.setToSleepMode2()
			m.lastItemCount = 0
		}

		// valid by default
		return true
	}

	companion object {

		/**
		 * Set once the location settings screen was opened without an activity.
		 */
		var locationSettingsPromptCount: Int = 0

		/**
		 * Flag that we already requested to show settings dialog.
		 */
		var settingsPromptShown: Boolean = false

		/**
		 * Flag which tell if we already requested background location permission.
		 */
		var backgroundPermissionRequested = false

		/**
		 * Checks and offers the user to enable location services.
		 *
		 * @param activity current activity
		 */
		@JvmStatic
		fun requestLocationSettings(activity: Activity) {
			// ensure Google Play is available, otherwise fallback to system settings
			if (!PlayServicesChecker.isPlayServicesAvailable(activity)) {
				// Without Play Services, the system location settings screen is the only way to
				// ask.
				val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
				Intents.helper.startActivitySafely(activity, intent)
				return
			}

			// create settings request
			val settingsClient = LocationServices.getSettingsClient(activity)
			// A balanced-power request at a 1000 ms interval, BLE not required. Only failures are
			// handled. Satisfied settings need no action.
			val builder = LocationSettingsRequest.Builder()
				.setNeedBle(false)
				.addLocationRequest(
					LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 1000L).build()
				)

			// check current state
			val task = settingsClient.checkLocationSettings(builder.build())

			// process result
			task.addOnFailureListener(ResolvableApiExceptionResultListener(activity))
		}
	}
}

/*
 * Reacts to application events from EventBus, mostly on the main thread, by routing picker results
 * to ImportTask, sending analytics and maintaining shared state. Store downloads into the
 * vector-map folder have their geometry turned into a multipolygon and offered for elevation
 * download. Minimizing the app logs an analytics event. Once the root directory is known, it also
 * flushes open geodata databases at most once per second, closes them when the app is being
 * destroyed and saves preferences in the background. Other handlers reset a cached container,
 * request a theme change or record service and screen analytics.
 */
package app.holder

import app.support2.MapUtils
import android.os.Bundle
import app.util5.AppHelper
import app.AppUtils
import app.account3.AuthManager
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.info.ContainerFactory
import app.common.AppContext
import app.common.ResourceStrings
import app.lang.LazyPrefs
import app.directory.DirectoryManager
import app.event.AppEventSubscriber
import events.OnAppMinimized
import app.event.OnPrefChanged
import app.event.OnServiceStopped
import app.event.ScreenPageChangedEvent
import app.event.ServiceStartedEvent
import app.event.TaskResult
import app.db.tracks.GeoDataDb
import app.db.tracks.GeoDataType
import geo.projection.GeometryConverter
import geomparser.GeometryParser
import app.navigation2.ManeuverGuidanceTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util3.AppHelpers
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.geom.MultiPolygon
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import locus.ui.helpers.TrackUiHelpers
import app.dispatch.StateHolder
import scopes.ApplicationScope
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.account4.UserManager2
import format.CommonUtils
import app.classmap.FileUtils
import views.ViewUtils
import app.backup4.LocusWorkerBase

/**
 * Handles application events received over [org.greenrobot.eventbus.EventBus].
 */
abstract class LocusEventHandler : AppEventSubscriber() {

    /**
     * Items outside the default vector-map folder are ignored entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: StoreDetailVersion) {
        // only items stored in the folder for vector maps
        val itemFile = event.version.getStoreItemFile()
        if (itemFile.isDestinationStartsWith(DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR"))) {
            val detail = event.detail
            // Every parsed track becomes zero or more polygons; tracks with fewer than three
            // points are logged and skipped, and no download is offered when nothing usable
            // remains.
            val tracks = GeometryParser.parseTracks(detail.geom)
            if (tracks.isNotEmpty()) {
                // convert each valid track to polygons and join them into a multi-polygon
                val geoms = ArrayList<Polygon>()
                for (track in tracks) {
                    if (track.H.size < 3) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            val logger = Logger.instance ?: LoggerDefault
                            logger.logWarning(
                                Logger.createTag(category, null),
                                "toMultiPolygon($tracks), invalid track:$track",
                                null
                            )
                        }
                        continue
                    }

                    val list = track.H
                    val ring = track.I
                    val size = list.size
                    if (size < 3) {
                        val error = Exception()
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            val logger = Logger.instance ?: LoggerDefault
                            logger.logWarning(
                                Logger.createTag(category, null),
                                "toPolygons($geoms, $list, $ring), not enough points for area, count:$size",
                                error
                            )
                        }
                        continue
                    }

                    if (ring != null && ring.isNotEmpty()) {
                        // Each value in ring is the inclusive end of one part, and the next part
                        // starts right after it; for 10 points and ring [3, 6] the parts are 0..3,
                        // 4..6 and 7..9.
                        var startIndex = 0
                        // the last part runs from the last break to the end of the track
                        for (idx in 0..ring.size) {
                            var endIndex = list.size - 1
                            if (idx != ring.size) {
                                endIndex = ring[idx].toInt()
                            }
                            val points = GeometryConverter.toCoordinateArray(list, startIndex, endIndex, true)
                            // A part with two or fewer coordinates is dropped silently, while the
                            // other parts of the same track are still kept.
                            if (points.size > 2) {
                                geoms.add(GeometryConverter.factory.createPolygon(points))
                            }
                            startIndex = endIndex + 1
                        }
                        // Skipping here keeps split tracks from also being converted whole below.
                        continue
                    }

                    // Tracks without split indices are converted whole; a null result adds
                    // nothing.
                    GeometryConverter.toPolygon(list)?.let { geoms.add(it) }
                }
                val collection: MultiPolygon? = if (geoms.size > 0) {
                    MultiPolygon(geoms.toTypedArray(), GeometryConverter.factory)
                } else {
                    null
                }

                collection?.let {
                    CommonUtils.offerElevationDownload(detail.name, it, false, true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(cache: CacheRoot) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            val logger = Logger.instance ?: LoggerDefault
            logger.logWarning(Logger.buildTag(category, null), "onEventBusEvent($cache)", null)
        }

        // The map validity check runs on the Default dispatcher, off the main thread that
        // delivered the event.
        ApplicationScope.launch(Dispatchers.Default) {
            UserManager2.checkGpsMapsValidity()
        }
    }

    /**
     * The subscription comparison runs only when the event carries both a new store state and an
     * old profile; the analytics update below runs either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: UserProfileEntry) {

        // check for changes in subscription
        event.user.store?.also { newStore ->
            event.profile?.also { oldStore ->

                AppUtils.loState = -1

                // get subscriptions
                val oldSub = oldStore.premiumSubscriptions.maxByOrNull { it.expiryTimeMillis }
                // From each side the subscription with the latest expiry time is taken; an empty
                // list gives null and skips the comparison.
                val newSub = newStore.premiumSubscriptions.maxByOrNull { it.expiryTimeMillis }

                if (oldSub != null && newSub != null) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        val logger = Logger.logger ?: LoggerDefault
                        logger.logDebug(
                            Logger.buildTag(category, null),
                            "onNewStoreLocusUserLoaded(), oldSub: ${oldSub.subscriptionState}, newSub: ${newSub.subscriptionState}")
                    }

                    if (oldSub.subscriptionState == SubscriptionState.ACTIVE &&
                        newSub.subscriptionState != SubscriptionState.ACTIVE
                    ) {
                    }
                }
            }
        }

        // update user id in analytics
        val mapApp = MapUtils.analytics ?: return

        // An empty string is sent as the id when no user is signed in.
        mapApp.setUserId(AuthManager.currentUser?.uidAs ?: "")

        // access the worker's repository
        val worker = AppContext.app as LocusWorkerBase
        val repository = worker.repository

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: OnAppMinimized) {
        // The base class handles the event first, before the analytics and flushing here.
        super.onEvent(event)

        // get information about recording
        val isRecording = TrackUiHelpers.isTrackRecording

        // get information about navigation
        val man = ServiceHelpers.getBillingManager()
        val tmpMan = man.guidance
        // Only a ManeuverGuidanceTrack guidance supplies this flag; any other or absent guidance
        // reports false.
        val isNavigating = (tmpMan as? ManeuverGuidanceTrack)?.isOffTrack ?: false

        // create event and send
        Bundle().also { bundle ->
            bundle.putBoolean("is_recording", isRecording)
            bundle.putBoolean("is_navigating", isNavigating)
            MapUtils.logAnalyticsEvent("app_minimize", bundle)
        }

        // Until the root path is known nothing is flushed and, because of the early return,
        // preferences are not saved either.
        if (RootDirectoryManager.rootPath == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger = Logger.instance ?: LoggerDefault
                logger.logDebug(Logger.buildTag(category, null), "onEvent($event), not yet fully initialized")
            }
            return
        }

        // flush opened databases
        try {
            // flush at most once per second
            if (System.currentTimeMillis() - GeoDataDb.timestamp >= 1000) {
                // set last timestamp
                GeoDataDb.timestamp = System.currentTimeMillis()

                // flush opened DB
                if (GeoDataDb.isOpen(GeoDataType.POINT)) {
                    // Release is throttled: if minimizing happens 400 ms after the previous flush,
                    // both releases are skipped, though the destroy check still runs. The
                    // timestamp is set before releasing, so a failed release still counts as a
                    // flush.
                    FileUtils.getWaypointsDb().releaseCounters()
                }
                if (GeoDataDb.isOpen(GeoDataType.TRACK)) {
                    AppHelpers.getTracksDb().releaseCounters()
                }
            }

            // close db if app is closing
            if (AppHelper.isAppDestroying()) {
                // When the app is being destroyed the geodata databases are closed, after any
                // release above.
                GeoDataDb.close()
            }
        } catch (e: Exception) {
            // Any exception from releasing or closing is logged and swallowed, so the preference
            // save below still runs.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger = Logger.instance ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "onEvent($event)", e)
            }
        }

        // save preferences
        ApplicationScope.launch(Dispatchers.Default) {
            // Preferences are flushed on the Default dispatcher, so this handler returns without
            // waiting for the write.
            LazyPrefs.flush()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: TaskResult) {
        // check incoming request
        val data = event.data
        val resultCode = event.resultCode

        // process result data
        when (event.requestCode) {
            // import of data
            12040 -> {
                // The result intent and code are wrapped so ImportTask can read the owner label
                // and FileEntry payload; nothing is scheduled when the holder has no entries.
                val extras = StateHolder(intent = data, resultCode = resultCode)
                if (extras.hasEntries()) {
                    // The import runs 500 ms later rather than inside this callback, with mode 0
                    // choosing the data branch and mode 1 below the map branch.
                    ViewUtils.runDelayed(500L, ImportTask(extras, 0))
                }
            }

            // import of maps
            12057 -> {
                val extras = StateHolder(intent = data, resultCode = resultCode)
                if (extras.hasEntries()) {
                    ViewUtils.runDelayed(500L, ImportTask(extras, 1))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: StringTag) {
        // The cache is reset under ContainerFactory.lock, so this cannot interleave with other
        // code holding that lock.
        synchronized(ContainerFactory.lock) {
            ContainerFactory.cachedContainer = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnServiceStopped) {

        // log event to analytics
        val bundle = Bundle()
        // Service stop and start share the lco_service event name and differ only in item_id and
        // value.
        bundle.putString("item_id", "GlobalService")
        bundle.putString("value", "stop")
        MapUtils.logAnalyticsEvent("lco_service", bundle)
    }

    /**
     * ASYNC mode delivers this on a background thread, not the main thread; only a change of the
     * dark-theme key triggers the theme update.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    open fun onEvent(event: OnPrefChanged) {
        if (event.pref.key == ResourceStrings.getString(R.string.KEY_DARK_THEME))
            ServiceHelpers.getMainTaskQueue().onThemeChanged(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScreenPageChangedEvent) {
        // Screen views are logged only when the event carries analytics parameters.
        event.analyticsParams?.let { params ->
            MapUtils.logAnalyticsEventWith("screen_view") {
                add(params)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceStartedEvent) {
        val bundle = Bundle()
        // The started service's id and action fill the same item_id and value keys used for the
        // stop event.
        bundle.putString("item_id", event.serviceId)
        bundle.putString("value", event.action)
        MapUtils.logAnalyticsEvent("lco_service", bundle)
    }
}

/*
 * Runs one of many small callbacks through a single Function1, choosing the branch by the integer
 * kind fixed at construction. Each branch casts its argument to the type it expects: ResultSet
 * rows, regex matches holding a place name and coordinates, OkHttp builders, activities, GNSS
 * permission results, files, network lists, integers, doubles, points, container builders, bundles
 * or result infos. Branches that act rather than compute reach shared singletons such as
 * IntentRouter, TaskBroadcastHandler, ConnectivityMonitor and GcWaypointManager. If the argument
 * has the wrong type, the cast throws ClassCastException. The secondary constructor ignores its
 * handler and always selects kind 11.
 */
package app.actions

import android.net.NetworkCapabilities
import android.os.Bundle
import app.broadcast.TaskBroadcastHandler
import app.common.AppContext
import app.common.ResourceStrings
import app.file.LocusFile
import app.filemanager.RootDirectoryMover
import app.gis.GisUtils
import app.geo3.IntentRouter
import app.geo4.PointHelper
import app.geocache2.GcWaypointManager
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.intent2.IntentHelper
import app.common.Registry
import net.minidev.json.JSONObject as JsonObject
import app.location.permission.LocationPermissionHandler
import app.location2.GnssManager
import app.log.ResultInfo
import app.network2.ConnectivityMonitor
import app.network2.NetworkParams
import app.network2.NetworkStatus
import app.parse.ValueParser
import kotlin.Unit as VoidValue
import app.track3.TrackRecordProfile
import app.ui7.DropdownMenuItemParams
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.ContainerPlacement
import app.ui8.InnerViewType
import app.ui8.ToolbarMode
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.fileManager.FileManagerActivity
import forms.ValidationError
import forms.ValidationSuccess
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import okhttp3.OkHttpClient
import java.net.URLDecoder
import java.sql.ResultSet
import java.util.regex.Matcher

/**
 * Single-argument function that runs one of several small actions,
 * selected by [kind].
 */
class ActionDispatcher(val kind: Int) : Function1<Any?, Any?> {

    // used for the location settings action
    constructor(handler: LocationPermissionHandler) : this(11)

    /**
     * Depending on kind, the result is a Boolean, String, Int, DropdownMenuItemParams, validation
     * result or Unit (imported as VoidValue), so callers must know which kind they built.
     */
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // accept any result row
            0 -> {
                // The cast is the only check made, so any ResultSet passes and anything else
                // throws.
                p1 as ResultSet
                true
            }
            // getString(1)
            1 -> (p1 as ResultSet).getString(1)
            // search the market for ANT+ apps
            2 -> {
                // The activity is passed so the dispatcher can open the search URI from it;
                // nothing is returned but Unit.
                Registry.dispatcher.openUri(p1 as FragmentHost, "market://search?q=ANT%2B")
                VoidValue
            }
            // return profile name
            3 -> (p1 as TrackRecordProfile).name
            // accept any sensor info
            4 -> {
                p1 as SensorInfo
                true
            }
            // label of the sensor type
            5 -> (p1 as SensorInfo).type.description
            // decode name and coordinates, store point and center map
            6 -> {
                // Group 1 holds the URL-encoded name, group 2 the latitude and group 3 the
                // longitude. For example, groups "Home%20Base", "50.1" and "14.4" give the name
                // "Home Base" at lat 50.1, lon 14.4.
                val matcher = p1 as Matcher
                val name = URLDecoder.decode(matcher.group(1), "utf-8")
                val lon = ValueParser.toDoubleOrZero(matcher.group(3))
                val lat = ValueParser.toDoubleOrZero(matcher.group(2))

                // Location takes latitude first, which is why the groups are read back in swapped
                // order.
                val loc = Location(lat, lon)
                // The point is stored before the map is centered on the same Location.
                IntentRouter.saveLocationAsPoint(name, loc)
                IntentRouter.centerMapDelayed2(loc)
                VoidValue
            }
            // navigate to the location for "dir", otherwise store point and center map
            7 -> {
                // Group 1 is the command, group 2 an optional name that becomes "" when absent,
                // and groups 3 and 4 hold latitude and longitude; unlike kind 6, the name is used
                // as matched, without URL decoding.
                val matcher = p1 as Matcher
                val cmd = matcher.group(1)
                val name = matcher.group(2) ?: ""
                val lon = ValueParser.toDoubleOrZero(matcher.group(4))
                val lat = ValueParser.toDoubleOrZero(matcher.group(3))

                val loc = Location(lat, lon)
                // Only the exact command "dir" builds a navigation task, and any other command
                // falls through to saving the point. For example, "dir" at 50.1, 14.4 produces
                // {"navigate_to": {"name": ..., "lon": 14.4, "lat": 50.1}}.
                if (cmd == "dir") {
                    val action = JsonObject()
                    val target = JsonObject()
                    target.put("name", name)
                    target.put("lon", loc.longitude)
                    target.put("lat", loc.latitude)
                    action["navigate_to"] = target
                    // The task is handled against the current activity with the source "internal";
                    // the !! throws if no activity is current.
                    TaskBroadcastHandler.handleTasks2(
                        AppContext.currentActivity!!,
                        action,
                        "internal"
                    )
                } else {
                    IntentRouter.saveLocationAsPoint(name, loc)
                    IntentRouter.centerMapDelayed2(loc)
                }
                VoidValue
            }
            // disable OkHttp redirects
            8 -> {
                // The builder is changed in place, and the caller keeps using the same instance.
                val builder = p1 as OkHttpClient.Builder
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                VoidValue
            }
            // disable OkHttp redirects (same body as 8)
            9 -> {
                val builder = p1 as OkHttpClient.Builder
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                VoidValue
            }
            // disable OkHttp followRedirects only
            10 -> {
                // Only plain redirects are turned off; followSslRedirects keeps whatever the
                // builder already had.
                val builder = p1 as OkHttpClient.Builder
                builder.followRedirects(false)
                VoidValue
            }
            // open location settings
            11 -> {
                // This is the kind that the LocationPermissionHandler constructor selects.
                LocationPermissionHandler.requestLocationSettings(p1 as FragmentHost)
                VoidValue
            }
            // open app settings
            12 -> {
                IntentHelper.openAppSettings(p1 as FragmentHost)
                VoidValue
            }
            // if accepted, reset source
            13 -> {
                // A false result leaves the GNSS source untouched.
                val accepted = p1 as Boolean
                if (accepted) {
                    // A fresh LocationPermissionHandler becomes the source, with the flag set to
                    // true.
                    GnssManager.setSource(LocationPermissionHandler(), true)
                }
                VoidValue
            }
            // open app settings (same body as 12)
            14 -> {
                IntentHelper.openAppSettings(p1 as FragmentHost)
                VoidValue
            }
            // check for ".lbj" suffix
            15 -> (p1 as LocusFile).name.endsWith(".lbj")
            // check for ".xml" suffix
            16 -> (p1 as LocusFile).name.endsWith(".xml")
            // identity for Int
            17 -> p1 as Int
            // network state info
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val networks = p1 as Array<NetworkParams>
                // The new array is published first, and the transport loops below read it back
                // through ConnectivityMonitor.networkInfos.
                ConnectivityMonitor.networkInfos = networks

                // update current connection status
                var isMobile = false
                var isOnline = false
                var isWiFi = false

                // check internet capability
                for (i in networks) {
                    val pInfo = i.networkCapabilities
                    // The device counts as online if any network with non-null capabilities
                    // reports INTERNET or VALIDATED. For example, one cellular network with only
                    // INTERNET gives online true, mobile true, WiFi false; an empty array leaves
                    // all three false.
                    if (pInfo != null &&
                            (pInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                || pInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                    ) {
                        isOnline = true
                        break
                    }
                }

                // check mobile transports
                for (i in ConnectivityMonitor.networkInfos) {
                    val pInfo = i.networkCapabilities
                    // Each loop stops at the first match, since one matching network is enough to
                    // set its flag.
                    if (pInfo != null && pInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        isMobile = true
                        break
                    }
                }

                // check WiFi transports
                for (i in ConnectivityMonitor.networkInfos) {
                    val pInfo = i.networkCapabilities
                    if (pInfo != null && pInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isWiFi = true
                        break
                    }
                }

                // build status
                val status = NetworkStatus(isOnline, isMobile, isWiFi)

                // store value
                (ConnectivityMonitor.stateHolder as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = status

                // By this point the state holder already holds the new NetworkStatus, so its
                // collectors see it.
                VoidValue
            }
            // Int's toString in a DropdownMenuItemParams
            19 -> {
                val n = p1 as Int
                // The integer is shown as plain text, so 5 becomes an item labelled "5".
                DropdownMenuItemParams(text = StyledText(n.toString()))
            }
            // same body as 19
            20 -> {
                val n = p1 as Int
                DropdownMenuItemParams(text = StyledText(n.toString()))
            }
            // same body as 19
            21 -> {
                val n = p1 as Int
                DropdownMenuItemParams(text = StyledText(n.toString()))
            }
            // same body as 19
            22 -> {
                val n = p1 as Int
                DropdownMenuItemParams(text = StyledText(n.toString()))
            }
            // validation -1..1
            23 -> {
                val v = p1 as Double
                // The range is closed, so -1.0 and 1.0 both pass, while NaN fails every comparison
                // and yields the out-of-range error.
                if (v in -1.0..1.0) {
                    ValidationSuccess(v)
                } else {
                    ValidationError(StyledText(R.string.out_of_range))
                }
            }
            // unload point from GC manager
            24 -> {
                val point = p1 as Point
                // Points that are not geocaches are ignored; a geocache is unloaded by wrapping
                // point.a in a one-element list and passing the flag true.
                if (PointHelper.isGeocaching(point)) {
                    GcWaypointManager.unloadAllWaypoints(GisUtils.singletonList(point.a), true)
                }
                VoidValue
            }
            // ContainerBuilder configuration
            25 -> {
                val cb = p1 as ContainerBuilder
                val id = FileManagerActivity.DEFAULT_PAGE_ID

                // All four container settings are applied to the builder passed in, and nothing is
                // returned but Unit.
                cb.placement = ContainerPlacement.SCREEN_NORMAL
                cb.toolbarMode = ToolbarMode.BASE
                cb.innerViewType = InnerViewType.FRAME_LAYOUT
                cb.panelEnabled = true
                VoidValue
            }
            // put "restoreMoveRoot" = true into bundle
            26 -> {
                val b = p1 as Bundle
                val id = FileManagerActivity.DEFAULT_PAGE_ID
                // Readers must look up the boolean under this exact key.
                b.putBoolean("restoreMoveRoot", true)
                VoidValue
            }
            // put "nextPageId" = 1L into bundle
            27 -> {
                val b = p1 as Bundle
                // The value is stored as a Long, so it must be read back with getLong.
                b.putLong("nextPageId", 1L)
                VoidValue
            }
            // configure ResultInfo with icon, title and dynamic message
            28 -> {
                val info = p1 as ResultInfo
                info.icon = R.drawable.ill_page_merge_known
                // The title is a fixed string, while the message below inserts the alternative app
                // name from RootDirectoryMover into its placeholder.
                info.title = ResourceStrings.getString(R.string.file_manager_merge_from_info_01)

                // update info
                val merger = RootDirectoryMover.rootMoveInProgress
                val appName = RootDirectoryMover.getAlternativeAppName()
                info.message = ResourceStrings.getString(
                    R.string.file_manager_merge_from_detect_dir_problem_X,
                    appName
                )
                VoidValue
            }
            else -> {
                // Any kind not matched above needs a String argument, does nothing with it and
                // returns Unit.
                p1 as String
                VoidValue
            }
        }
    }
}

/*
 * Maps an integer id to either a value or a side-effecting action, returning it through a single
 * zero-argument invoke. Some ids build fresh objects on each call, such as preferences, an update
 * manager, JSON tooling and an HTTP-backed network client. Others drive guidance, open links or
 * start emails and return Unit. Any id without its own case falls through to opening a fallback
 * link.
 */
package app.settings2

import androidx.compose.runtime.mutableStateOf
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco
import com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm.BroadcastObject
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppContext
import app.common.Registry
import app.common.ResourceStrings as ResourceValues
import guidance.GuidanceHolder
import guidemode.GuideMode
import guidepoints.GuidePoints
import java.lang.reflect.Type
import java.util.Collections
import json.JsonFactory
import navigation.Navigator
import app.network3.CallFactoryNetworkClient
import coil3.network.okhttp.asNetworkClient
import okhttp3.OkHttpClient
import app.update.AppUpdateManager
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.squareup.moshi.JsonAdapter.Factory as q_2
import w30.b_2

/**
 * Supplies the value or runs the action selected by [id].
 */
public class SwitchSupplier(public val id: Int) : () -> Any? {

   /**
    * Ignores the map state and fixes id to 0, so invoke on an instance built this way returns
    * false.
    */
   @Suppress("UNUSED_PARAMETER")
   public constructor(mapState: MapState) : this(0)

   /**
    * Each call re-evaluates its branch, so the object-producing ids return a new instance every
    * time rather than a cached one.
    */
   public override operator fun invoke(): Any? {
      return when (id) {
         0 -> false
         1 -> mutableStateOf(false)
         2 -> true
         3 -> PrefBoolean("KEY_B_SELECTION_AUTO_SUBMIT_POINT", false)
         4 -> PrefBoolean("KEY_B_SELECTION_FORM_AUTO_SUBMIT", false)
         5 -> PrefBoolean("KEY_B_SUPPORT_REPEATING_ATTRIBUTES", false)
         6 -> PrefBoolean("KEY_B_SET_ELEVATION_OFFSET", false)
         7 -> Unit
         // Ids 8 to 10 read integer resources at call time through the aliased ResourceStrings
         // helper.
         8 -> ResourceValues.getInteger(R.integer.VALUE_GUIDING_PT_NOTIFY_ON_DISTANCE)
         9 -> ResourceValues.getInteger(R.integer.VALUE_GUIDING_PT_NOTIFY_ON_DISTANCE_REPEAT)
         10 -> ResourceValues.getInteger(R.integer.VALUE_GUIDING_PT_NOTIFY_INCREASE_WHEN_CLOSER)
         11 -> null
         // Ids 12 and 13 build preference wrappers whose defaults are false and 0L.
         12 -> PrefBoolean(R.string._empty, R.string._empty, "PREF_B_LAST_CRASH_OOM", false, y8_2.sec)
         13 -> PrefLong("PREF_L_LAST_LOGGED_EXIT_MS", 0L, y8_2.sec)
         14 -> AppUpdateManager(AppContext.app)
         15 -> {
            // Registers a UUID adapter and a date adapter that parses the yyyy-MM-dd pattern, with
            // no second argument.
            val adapters = arrayOf<Any>(
               UtilsJsonAco.MoshiAdapterUuid(),
               UtilsJsonAco.MoshiAdapterDate(arrayOf("yyyy-MM-dd"), null)
            )
            // polymorphic factory for the broadcast objects, starting with the position subtype
            val labels = Collections.emptyList<String>()
            // The starting label list is empty, so the uniqueness check passes. labelList ends as
            // [pos] and subtypeList as [PositionObject], paired by index.
            if (labels.contains("pos")) {
               throw IllegalArgumentException("Labels must be unique.")
            }
            val labelList = ArrayList<String>(labels)
            labelList.add("pos")
            val subtypeList = ArrayList<Type>()
            subtypeList.add(BroadcastObject.PositionObject::class.java)
            // Extends the label-to-subtype pairs with sat, tstat and tpos through chained c calls,
            // then passes the finished result as the only factory alongside the adapters.
            JsonFactory.createMoshi(
               adapters,
               arrayOf<q_2>(
                  b_2(BroadcastObject::class.java, labelList, subtypeList, null)
                     .c(BroadcastObject.SatelliteInfoObject::class.java, "sat")
                     .c(BroadcastObject.TiltCompensationStatusObject::class.java, "tstat")
                     .c(BroadcastObject.TiltCompensatedPositionObject::class.java, "tpos")
                     .b()
               )
            )
         }
         16 -> {
            // Id 16 steps guidance to the adjacent point with the flag true, and id 17 does the
            // same with false. If a target exists but no adjacent point is found, nothing happens.
            // With no target, a short warning toast is shown instead.
            val point = GuidanceHolder.getGuidance().getTarget()
            if (point != null) {
               val adjacentPoint = GuidePoints.findAdjacentPoint(point, true)
               if (adjacentPoint != null) {
                  Navigator.guideToPoint(adjacentPoint, null, true)
               }
            } else {
               val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
               toast.text = "T:Guidance not active, ok?"
               toast.show(0L)
            }

            Unit
         }
         17 -> {
            val point = GuidanceHolder.getGuidance().getTarget()
            if (point != null) {
               val adjacentPoint = GuidePoints.findAdjacentPoint(point, false)
               if (adjacentPoint != null) {
                  Navigator.guideToPoint(adjacentPoint, null, true)
               }
            } else {
               val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
               toast.text = "T:Guidance not active, ok?"
               toast.show(0L)
            }

            Unit
         }
         18 -> {
            // Switches guidance to the basic mode and returns Unit, like the other action ids.
            GuidanceHolder.getGuidance().setMode(GuideMode.BASIC)
            Unit
         }
         // Builds a fresh OkHttpClient on each call and wraps it as a network client.
         19 -> {
            (OkHttpClient.Builder()).build().asNetworkClient()
         }
         20 -> {
            // Ids 20 to 28 and the else branch force-unwrap the current activity, so they throw a
            // NullPointerException when no activity is set.
            Registry.intentHelper.openUrl(AppContext.activity!!, "www.studio-one.example")
            Unit
         }
         21 -> {
            Registry.intentHelper.openUrl(AppContext.activity!!, "http://www.partner-one.example/")
            Unit
         }
         22 -> {
            Registry.intentHelper.openUrl(AppContext.activity!!, "http://www.geocaching.com/")
            Unit
         }
         23 -> {
            // Ids 23 and 25 hand off to the email helper; id 23 passes only the recipient by name.
            app.intent2.IntentHelper.sendEmail(AppContext.activity!!, mailIs = "developer@studio-one.example")
            Unit
         }
         24 -> {
            Registry.intentHelper.openUrl(AppContext.activity!!, "https://www.partner-two.example/")
            Unit
         }
         25 -> {
            app.intent2.IntentHelper.sendEmail(AppContext.activity!!, "Locus", "translator@mail.example")
            Unit
         }
         26 -> {
            Registry.intentHelper.openUrl(AppContext.activity!!, "http://partner-three.example/")
            Unit
         }
         27 -> {
            Registry.intentHelper.openUrl(AppContext.activity!!, "http://partner-three.example/")
            Unit
         }
         28 -> {
            Registry.intentHelper.openUrl(AppContext.activity!!, "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID")
            Unit
         }
         else -> {
            // Any id that no case above covers, including negative ids, opens this fallback link.
            Registry.intentHelper.openUrl(AppContext.activity!!, "http://www.design-studio.example")
            Unit
         }
      }
   }
}

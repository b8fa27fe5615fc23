/*
 * Runs one of many unrelated jobs, picked by the integer kind, using three untyped slots (owner,
 * param, extra) that each branch casts to the types it expects; a slot holding the wrong type
 * makes run throw ClassCastException. Values 0 through 12 have their own branch and any other kind
 * falls to the else branch. Kinds 10 and 9 work as a pair: scheduleWork builds and registers a
 * processor under the lock cddb.k, then posts a kind 9 instance to run when that processor's
 * future completes. The kind 9 job takes the same lock before touching the registration and
 * notifying listeners.
 */
package app.task


import net.minidev.json.JSONObject
import net.minidev.json.JSONArray
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkDatabase
import app.account3.AuthPresenter
import app.account3.LocusWorldUser
import app.account3.TaskRunnable
import app.account3.ThreadedAuthPresenter
import app.backup.BackupViewModel
import app.async2.LongBitSet
import app.common.ResourceStrings
import app.dispatch9.TaskDispatcher
import app.errors.ErrorHelper
import app.functions.TagLookup
import app.http.ResponseUtils
import app.io.StreamCloser
import app.json4.JsonParsing
import app.gis.imports2.UiNotifyTask
import app.map.view.MapContent
import app.http.HttpHelper
import app.serial.ModelHelper
import app.tasks.CallableAdapter
import app.ui.UiStates
import app.util4.AppUtils
import app.work.ProcessorContext
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.getLocation.GetLocationFromMap
import com.dradenia.locus.maps.items.utils.MapItemAction
import com.dropbox.core.android.AuthActivity
import locus.api.objects.extra.Location
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

/**
 * Holds only the four constructor values and reads them in run, so one instance can be posted to
 * an executor and run later.
 */
class DispatchRunnable(
    val owner: Any?,
    val param: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The second and third arguments come in the opposite order from the primary constructor, so
     * extra (a String here) is passed before param; callers must not mix up the two orders.
     */
    constructor(owner: Any?, extra: String, param: Any?, kind: Int) : this(owner, param, extra, kind)

    override fun run() {
        when (kind) {
            0 -> {
                val auth = owner as AuthActivity
                val intent = param as Intent
                val noneData = extra as String
                // Only ActivityNotFoundException is caught here; after it the branch finishes the
                // activity and returns, so the assignment at the end of this branch runs only when
                // no exception occurred.
                try {
                    val applicationContext = auth.applicationContext
                    // The intent is started only when a handling package is found; otherwise
                    // noneData goes to auth.b instead.
                    if (AppUtils.findDropboxAppPackage(applicationContext, intent) != null) {
                        auth.startActivity(intent)
                    } else {
                        auth.b(noneData)
                    }
                } catch (e: ActivityNotFoundException) { // User has restricted profile
                    Log.e(
                        "com.dropbox.core.android.AuthActivity",
                        "Could not launch intent. User may have restricted profile",
                        e
                    )
                    auth.finish()
                    return
                }
                bw.c_2.a.c = noneData
            }
            1 -> {
                val db = owner as WorkDatabase
                val prefix = extra as String
                val cacheDirRequest = param as u8.p_2
                val dao = db.w()
                // Ids are fetched in a blocking call with a TagLookup built from the prefix and
                // 10, and then each id is passed on with the same cacheDirRequest.
                val ids = StreamCloser.performBlocking(dao.a_3, true, false, TagLookup(prefix, 10)) as List<String>
                for (id in ids) {
                    c9.f_2.a(cacheDirRequest, id)
                }
            }
            2 -> {
                val request = owner as d20.r_2
                val key = extra as String
                val value = param as String
                val frb = request.g
                try {
                    (frb.d.d as cb0.b_2).f(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = frb.a
                    // The exception is only logged when the context is null or FLAG_DEBUGGABLE is
                    // clear in applicationInfo.flags; a debuggable app gets the exception
                    // rethrown.
                    if (!(context != null && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)) {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                    } else {
                        throw e
                    }
                }
            }
            3 -> {
                val frb = owner as d6.m_2
                val g = param as q9.g_2
                val t = extra as ThreadPoolExecutor
                try {
                    val provider = q50.c_2.k(frb.a) ?: throw RuntimeException(
                        "EmojiCompat font provider not available on this device.")
                    val loader = provider.b as d6.r_2
                    // The executor is assigned while holding loader.d, so other code locking the
                    // same object sees the new executor.
                    synchronized(loader.d) {
                        loader.f = t
                    }
                    (provider.b as d6.i_2).a(d6.l_2(g, t))
                } catch (throwable: Throwable) {
                    g.z(throwable)
                    t.shutdown()
                }
            }
            4 -> {
                val handler = owner as d30.i_2
                val key = extra as String
                val value = param as e30.g_2
                val frb = handler.a
                // Each early return below leaves the stored arm values unchanged and logs nothing:
                // no analytics object, empty configs or arms, no config object for the key, or an
                // empty choiceId.
                val frbAasa = (frb.b as v20.b_2).get() as o10.b_2?
                if (frbAasa == null) {
                    return
                }
                val configs = value.e
                if (configs.length() < 1) {
                    return
                }
                val arms = value.b
                if (arms.length() < 1) {
                    return
                }
                val armConfig = configs.optJSONObject(key)
                if (armConfig == null) {
                    return
                }
                val armValue = armConfig.optString("choiceId")
                if (armValue.isEmpty()) {
                    return
                }
                val armValues = frb.c as MutableMap<String, String>
                // Checking and updating the map inside one lock keeps two concurrent runs for the
                // same key from both seeing the old value; only the run that changes the value
                // goes on to log.
                synchronized(armValues) {
                    val oldArmValue = armValues[key]
                    // don't log if active arm for key is unchanged
                    if (armValue == oldArmValue) {
                        return
                    }
                    armValues[key] = armValue
                }
                val params = Bundle()
                params.putString("arm_key", key)
                params.putString("arm_value", arms.optString(key))
                params.putString("personalization_id", armConfig.optString("personalizationId"))
                // armIndex defaults to -1 when it is absent from the config.
                params.putInt("arm_index", armConfig.optInt("armIndex", -1))
                params.putString("group", armConfig.optString("group"))

                val analytics = frbAasa as o10.c_2
                analytics.a("fp", "personalization_assignment", params)

                val experimentPayloads = Bundle()
                experimentPayloads.putString("_fpid", armValue)
                analytics.a("fp", "_fpc", experimentPayloads)
            }
            5 -> {
                val animationContainer = owner as ViewGroup
                val ghostView = param as View
                val set = extra as i6.d_2
                // The view transition is ended on the container before set is passed to c.
                animationContainer.endViewTransition(ghostView)
                (set.c.a_3 as i6.u0_2).c(set)
            }
            6 -> {
                val authPresenter = owner as ThreadedAuthPresenter
                val currentUser = param as LocusWorldUser
                val displayedDataUser = extra as LocusWorldUser
                val presenter = authPresenter.host
                // The user state is updated with currentUser before the network call, so it
                // changes even if the request fails.
                UiStates.update(presenter.userState, user = currentUser)
                val url = ("https://www.googleapis.com/identitytoolkit/v3/relyingparty/getAccountInfo").toHttpUrlOrNull()
                if (url != null) {
                    val urlBuilder = url.newBuilder()
                    urlBuilder.c("key", ResourceStrings.getString(R.string.google_api_key))

                    val request = Request.Builder()
                    request.url(urlBuilder.build())

                    val body = JSONObject()
                    body.put("idToken", displayedDataUser.idToken)
                    ResponseUtils.setJsonBody(request, body)

                    val response = HttpHelper.execute(request.build(), null, null)
                    if (response.isSuccessful) {
                        // When parsing gives null an empty JSONObject is used; it has no users
                        // key, so fromMap then gets that empty object.
                        val data = JsonParsing.parseObject(-8193, response.body.string())
                            ?: JSONObject()
                        // A response holding a users array fills the user from its first element;
                        // otherwise the whole top-level object is used.
                        if (data.containsKey("users")) {
                            val users = data.get("users") as JSONArray
                            displayedDataUser.fromMap(users.get(0) as JSONObject)
                        } else {
                            displayedDataUser.fromMap(data)
                        }
                        presenter.onUserLoaded(currentUser)
                    } else {
                        presenter.onRequestError("T:Problem with getting users data", response)
                    }
                } else {
                    // Reached only when the fixed URL string fails to parse.
                    ErrorHelper.throwIllegalArgumentMessage("Invalid uri")
                }
            }
            7 -> {
                val mapId = owner as Array<String>?
                val screen = param as LongBitSet
                val loc = extra as Location
                // The name is taken from index 2 only when the array has at least three entries:
                // size 3 gives mapId[2], while null or size 2 gives the unknown string.
                val mapName = if (mapId != null && mapId.size > 2) {
                    mapId[2]
                } else {
                    ResourceStrings.getString(R.string.unknown)
                }
                val action = UiNotifyTask(mapId, 1)
                (screen.next as MapContent).mapView?.showLabelForItem(MapItemAction(mapName, action), loc)
            }
            8 -> {
                val manager = owner as u0.f_2
                val callback = param as u0.d_2
                val subscriber = extra as u0.e_2
                val mode = manager.a.startActionMode(u0.k(callback), ActionMode.TYPE_FLOATING)
                manager.h == mode
                // When no action mode starts, the subscriber is closed at once.
                if (mode == null) {
                    subscriber.close()
                }
            }
            9 -> {
                val request = owner as u8.d_2
                val future = param as a4.l_2
                val processor = extra as u8.c0_2
                // If waiting on the future is interrupted or the future failed, needsReschedule
                // stays true, so listeners are told to reschedule.
                var needsReschedule = true
                try {
                    needsReschedule = future.b.get() as Boolean
                } catch (e: InterruptedException) {
                    // keep default value
                } catch (e: ExecutionException) {
                    // keep default value
                }
                synchronized(request.k) {
                    val workId = r90.g_2.p(processor.a)
                    val id = workId.a
                    val prevNPW = request.c(id)
                    // The id is unregistered through b only if the processor registered for it is
                    // still this one, so a newer processor registered under the same id is kept.
                    if (prevNPW == processor) {
                        request.b(id)
                    }

                    t8.x_2.c()

                    // Listeners are called while request.k is still held, in list order, each
                    // receiving the work id and the reschedule flag.
                    for (listener in request.j as ArrayList<u8.a_2>) {
                        listener.a(workId, needsReschedule)
                    }
                }
            }
            10 -> {
                scheduleWork()
            }
            11 -> {
                val vm = owner as BackupViewModel
                val name = extra as String
                val location = param as Location
                (vm.screen as GetLocationFromMap).returnPickedLocation(name, location)
            }
            12 -> {
                val p = owner as TaskDispatcher
                val r = param as zc0.g_2
                val t = extra as zc0.o0_2
                val call = p.secondary as zc0.l_2
                // When call.b.f() is true, r.w gets an IOException with the message Canceled in
                // place of passing t to r.k.
                if (call.b.f()) {
                    r.w(call, IOException("Canceled"))
                } else {
                    r.k(call, t)
                }
            }
            else -> {
                // Any kind other than 0 through 12 arrives here, so extra must hold a Throwable
                // for the cast to succeed.
                val p = owner as TaskDispatcher
                val r = param as zc0.g_2
                val t = extra as Throwable
                r.w(p.secondary as zc0.l_2, t)
            }
        }
    }

    /**
     * Called only for kind 10, where owner wraps the state and param holds the token to schedule;
     * it ends in one of three ways: a rejected token goes to TaskRunnable kind 6, a token is added
     * to an existing set, or a new processor is started and registered.
     */
    private fun scheduleWork() {
        val wrapper = owner as ModelHelper
        val doke = param as u8.i_2
        val cddb = wrapper.state as u8.d_2

        val token = doke.a
        val id = token.a
        val prerequisiteIds: MutableList<String> = ArrayList()
        // The lookup fills prerequisiteIds, which is later passed to the new ProcessorContext.
        val chunk = cddb.e.o(CallableAdapter(u8.c_2(cddb, prerequisiteIds, id, 0), 13)) as b9.q_2?
        if (chunk == null) {
            t8.x_2.c().e(u8.d_2.l, "Didn't find WorkSpec for id $token")
            cddb.d.d.execute(TaskRunnable(6, cddb, token))
            return
        }
        synchronized(cddb.k) {
            // When a processor is already registered for this id, no second processor is started:
            // the token joins the existing set when its b matches that of the first token in the
            // set, and otherwise is rejected through TaskRunnable kind 6.
            if (cddb.c(id) != null) {
                val set = cddb.h[id] as MutableSet<u8.i_2>
                val processorToken = set.iterator().next()
                // same generation is already tracked, remember this token too
                if (processorToken.a.b == token.b) {
                    set.add(doke)
                    t8.x_2.c()
                } else {
                    cddb.d.d.execute(TaskRunnable(6, cddb, token))
                }
                return
            }
            // A token whose b differs from the found chunk's t is rejected in the same way as a
            // missing chunk.
            if (chunk.t != token.b) {
                cddb.d.d.execute(TaskRunnable(6, cddb, token))
                return
            }
            val processor = ProcessorContext(cddb.b, cddb.c, cddb.d, cddb,
                cddb.e, chunk, prerequisiteIds)
            val wrapper2 = u8.c0_2(processor)
            val dispatcher = wrapper2.d.b
            val job = h80.e0_2.c()
            val verticalOnMouseOut = StreamCloser.launchFuture(
                z00.p_2.a0(dispatcher, job),
                u8.z_2(wrapper2, null, 1))
            // The completion callback is a kind 9 DispatchRunnable run on cddb.d.d; it later takes
            // cddb.k, so it cannot interleave with this locked block.
            verticalOnMouseOut.b.a(DispatchRunnable(cddb, verticalOnMouseOut, wrapper2, 9), cddb.d.d)
            // The processor in g and its token set in h are stored under the same id inside the
            // lock, so the check at the top of this block sees both.
            cddb.g[id] = wrapper2

            val ids: MutableSet<u8.i_2> = HashSet()
            ids.add(doke)
            cddb.h[id] = ids
        }
        t8.x_2.c()
    }
}

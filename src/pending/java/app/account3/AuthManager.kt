/*
 * Keeps the signed-in account user in memory and as JSON in an encrypted preference, and opens the
 * auth screen for sign-in, logout and email links. getUser2 prefers the memory copy, else rebuilds
 * from the preference and, with sync on, checks it against Firebase; setUser2 updates memory,
 * drops the cached cipher key, rewrites the preference and posts an event.
 */
package app.account3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.AppContext
import app.common.ResourceStrings
import app.crypto.UserCipher
import app.dialog.SidePanelActivity
import net.minidev.json.JSONObject as JsonObject
import app.json4.JsonParsing
import app.parse.ValueParser
import app.playservices.PlayServicesChecker
import net.minidev.json.JSONStyle
import app.work.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity
import com.dradenia.locus.settings.values.PrefStringEncrypt
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.firebase.auth.FirebaseAuth
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.account3.LocusWorldUser as AccountUser

/**
 * Main class for management of user authorization.
 */
object AuthManager {

    /**
     * Wrapper for holding user data
     */
    val userPrefs: PrefStringEncrypt
        get() = PrefStringEncrypt(ResourceStrings.getString(R.string.KEY_S_LOCUS_WORLD_USER), null, y8_2.sec)

    var currentUser: AccountUser? = null

    // helper lock for synchronous functions
    val lock = Any()

    /**
     * The stored user, read with [getUser2] and written with [setUser2].
     */
    var user2: AccountUser?
        @JvmName("user2Value") get() = getUser2()
        @JvmName("user2Set") set(value) {
            setUser2(value)
        }

    /**
     * Get stored user or null if not yet authorized.
     */
    @JvmStatic
    fun getUser2(): AccountUser? {
        // A cached user short-circuits everything below, so the Firebase check runs only on a load
        // made while the memory copy is empty.
        currentUser?.let {
            return it
        }

        val stored = userPrefs.value
        // An empty stored string means no user has been saved or the last save cleared it.
        if (stored.isEmpty()) {
            return null
        }
        val user = AccountUser()
        val category = LogCategory.AUTH
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "getUser(), loading user from cache")
        }
        // If parseObject returns null, the user is filled from an empty JSON object instead of
        // failing.
        user.fromMap(JsonParsing.parseObject(-8193, stored) ?: JsonObject())

        if (PlayServicesChecker.isSyncEnabled(AppContext.app)) {
            // A cached user without a Firebase session is treated as stale: setUser2(null) wipes
            // the preference and posts the change event before null is returned.
            if (FirebaseAuth.getInstance().currentUser == null) {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                            "getUser(), cache user, but no reference in Firebase, clearing", null)
                }
                setUser2(null)
                return null
            }

            val authUser = FirebaseAuth.getInstance().currentUser!!
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "getUser(), loading fresh data from Firebase")
            }
            // Firebase data overwrites fields loaded from the cache; the refreshed user is kept
            // only in memory, not written back to the preference.
            user.fromFirebaseUser(authUser, false)
        }

        currentUser = user
        return user
    }

    /**
     * Set and save input user or clear current user in case of [user] equals null.
     */
    @JvmStatic
    fun setUser2(user: AccountUser?) {
        val category = LogCategory.AUTH
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "setUser($user)")
        }
        currentUser = user

        // drop cached password
        synchronized(UserCipher::class.java) {
            // Any write, including null, discards the cached cipher key while holding the
            // UserCipher class monitor.
            UserCipher.userKey = null
        }

        if (user == null) {
            // Clearing stores an empty string, which getUser2 reads as not signed in.
            userPrefs.setValueChecked("")
            org.greenrobot.eventbus.EventBus.getDefault().post(AppHelper(14))
        } else {
            // Saving serializes toMap uncompressed; both branches post the same event afterwards.
            userPrefs.setValueChecked(JsonObject.toJSONString(user.toMap(), JSONStyle.NO_COMPRESS))
            org.greenrobot.eventbus.EventBus.getDefault().post(AppHelper(14))
        }
    }

    /**
     * Handle redirect from a verification or password reset link.
     */
    fun handleRedirect2(activity: SidePanelActivity, uri: Uri): Boolean {
        val category = LogCategory.AUTH
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "handleRedirect($activity, $uri)")
        }

        // Only links under the auth portal prefix are handled; anything else returns false so the
        // caller can process it.
        if (!uri.toString().startsWith("https://www.auth-portal.example")) {
            return false
        }
        val httpUrl = uri.toString().toHttpUrlOrNull()

        // The first path segment picks the action: a verify link with uid=abc and requestId=7
        // calls startAuth2 with uid abc and requestId 7; 0 is the default handed to ValueParser.
        when (httpUrl?.pathSegments?.firstOrNull()) {
            "verify" -> {
                startAuth2(activity, ValueParser.toIntOrDefault(0, httpUrl!!.queryParameter("requestId")),
                        uid = httpUrl.queryParameter("uid"))
                return true
            }
            "reset" -> {
                startAuth2(activity, ValueParser.toIntOrDefault(0, httpUrl!!.queryParameter("requestId")),
                        mail = httpUrl.queryParameter("email"))
                return true
            }
        }
        return true
    }

    /**
     * Start authorization screen.
     */
    fun startAuth2(activity: Activity, requestId: Int,
                   uid: String? = null, mail: String? = null) {
        val category = LogCategory.AUTH
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "startAuth($activity, $requestId, $uid, $mail)")
        }

        // taskType 0 opens the screen for sign-in; requestId and the optional uid and email travel
        // as extras, and absent values add no extra.
        Intent(activity, FirebaseAuthActivity::class.java).apply {
            putExtra("taskType", 0)
            putExtra("requestId", requestId)
            uid?.let {
                putExtra("uid", it)
            }
            mail?.let {
                putExtra("email", it)
            }
            activity.startActivityForResult(this, -1, null)
        }
    }

    /**
     * Start logout screen.
     */
    fun startLogout2(activity: Activity) {
        val category = LogCategory.AUTH
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "startLogout($activity, 1)")
        }

        val requestId = 1
        Intent(activity, FirebaseAuthActivity::class.java).apply {
            // Logout uses taskType 1 and a fixed requestId of 1.
            putExtra("taskType", 1)
            putExtra("requestId", requestId)
            activity.startActivityForResult(this, -1, null)
        }
    }
}

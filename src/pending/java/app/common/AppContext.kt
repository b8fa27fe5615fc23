package app.common

import android.content.ContextWrapper
import app.base.BaseApplication
import app.coordinate.IdleTimeCounter
import app.coordinate.ServiceHelpers
import app.dialog.SidePanelActivity
import app.flow.BaseMainActivity
import app.intent.AppUtils
import com.dradenia.kmp.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow

object AppContext {

    /**
     * Reference to current application.
     */
    @get:JvmName("appValue")
    @JvmStatic
    lateinit var app: BaseApplication

    @JvmStatic
    fun get(): BaseApplication = app

    /**
     * Provides current application for other classes.
     *
     * @return current application
     */
    @JvmStatic
    fun getApp(): BaseApplication {
        return app
    }

    /**
     * Returns the current activity or the fallback activity if it is not finishing,
     * otherwise the application.
     */
    @JvmStatic
    fun getUiContext(): ContextWrapper {
        // Finishing activities are skipped, so UI is never bound to one being torn down. When
        // neither activity is usable, the application is returned.
        val current = currentActivity?.takeIf { !it.isFinishing }
        if (current != null) return current

        val fallback = fallbackActivity
            ?.takeIf { !it.isFinishing }
        if (fallback != null) return fallback

        return getApp()
    }

    @JvmField
    var fallbackActivity: BaseMainActivity? = null

    /** Same as [fallbackActivity] (the call form some Java callers use). */
    @JvmStatic
    fun getFallbackActivity(): BaseMainActivity? = fallbackActivity

    /**
     * Current application activity. This instance is nullable.
     */
    @JvmField
    var currentActivity: SidePanelActivity? = null

    /**
     * Reading falls back to fallbackActivity while nothing is set. This property is independent of
     * currentActivity, which getUiContext reads.
     */
    @JvmStatic
    var activity: SidePanelActivity? = null
        get() = field ?: fallbackActivity
        set(newActivity) {
            Logger.d { "setCurrentActivity($newActivity)" }

            // lastActivity keeps the last non-null value, so clearing the activity does not reset
            // it.
            newActivity?.let {
                lastActivity = it
            }

            field = newActivity

            // reset inactivity timer
            if (newActivity != null) {
                // fails early if the application is not set yet
                getApp()
                // Only a non-null activity resets the idle counter. getApp above throws if the
                // application was never assigned.
                IdleTimeCounter.getInstance().resetTimer()
            }
        }

    /**
     * Set the new activity that will be used as current activity.
     * No change will be applied if the new activity is the same as the current already set.
     *
     * @param en activity to set
     */
    fun setCurrentActivity2(en: SidePanelActivity?) {
        // Repeated calls with the same activity neither log nor reassign.
        if (en != currentActivity) {
            Logger.d { "currentActivity set to $en" }
            currentActivity = en
        }
    }

    /**
     * Last activity that was set as the current one.
     */
    @JvmField
    var lastActivity: SidePanelActivity? = null

    /**
     * The last activity that was set as the current one, until it is destroyed.
     */
    var lastValidActivity: SidePanelActivity?
        get() = lastActivity
        set(value) {
            lastActivity = value
        }

    /**
     * Activity set by setCurrentActivity, or the fallback activity while none is set.
     */
    @JvmStatic
    fun getCurrentActivity(): SidePanelActivity? = activity

    /**
     * Set the activity the user works with now; null when it stops.
     */
    @JvmStatic
    fun setCurrentActivity(newActivity: SidePanelActivity?) {
        activity = newActivity
    }

    /**
     * Every touch or key of the user restarts the idle countdown.
     */
    private val interactionListener = UserInteractionListener { IdleTimeCounter.getInstance().resetTimer() }

    @JvmStatic
    fun getInteractionListener(): UserInteractionListener = interactionListener

    @JvmField
    val foregroundFlow = MutableStateFlow(false)

    /** The same foreground state as [foregroundFlow], under the name that other callers read. */
    val visible: MutableStateFlow<Boolean>
        get() = foregroundFlow

    /** The application, under the name that other callers read. */
    val application: BaseApplication
        get() = app

    /**
     * Make sure the primary initialization of the application ran (storage directories included)
     * before data of the app is read.
     */
    @JvmStatic
    fun ensureInitialized() {
        AppUtils.checkInitialization2(app)
    }

    /** Same as [fallbackActivity] (Java callers read it as a field); set and cleared with it. */
    @JvmField
    var mainActivity: BaseMainActivity? = null
    @JvmStatic val ntpTimeNow: Long get() = ServiceHelpers.getNtpTime()
    val isForeground: MutableStateFlow<Boolean> get() = foregroundFlow
    val uiContext: ContextWrapper @JvmName("uiContextValue") get() = getUiContext()

    // --- base2: the application once it is set, else null (app.util5.AppHelper.isAppDestroying) ---
    /** The application, or null while [app] is not set yet. */
    @JvmStatic
    val instance: BaseApplication?
        get() = if (::app.isInitialized) app else null
}

/*
 * Holds one setting's default (charset), its current value and a feature restriction, and turns
 * them into an androidx Preference row and into observable values. Callers must call initialize
 * with a y8_2 store before setValueChecked, and initialize then runs the subclass hook
 * onPrefsReady. setValueChecked checks the restriction and an optional validator, stores the
 * value, lets the subclass persist it through saveToPrefs, and then notifyListeners posts
 * OnPrefChanged on the EventBus and pushes value2 to every registered listener. The companion
 * turns the listener flow into StateFlows seeded with the current value2.
 */
package app.notify

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import app.actions5.MenuAction
import app.common.AppContext
import app.common.ResourceStrings
import app.dialog.SidePanelActivity
import app.event.OnPrefChanged
import app.lang.PreferenceHelper
import kotlinx.coroutines.CoroutineScope as ViewModelScope
import app.premium.FeatureRestriction
import app.premium.Restrictions
import app.dallatec.SelectionModel
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.channels.SendChannel as u_2
import kotlinx.coroutines.flow.Flow as c_2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Базовий клас для налаштувань.
 */
abstract class BasePreference(
    val name: Int,
    val accessType: Int,
    @JvmField
    val key: String,
    val charset: Any?,
    val theme: HashMap<String, Any?>?
) {
    /**
     * Set only by initialize; reading it earlier, for example through isPrimaryPrefs, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: y8_2

    @JvmField
    var restriction: FeatureRestriction

    /** Same as [restriction]. */
    var logger: FeatureRestriction
        get() = restriction
        set(value) {
            restriction = value
        }

    init {
        AppContext.app
        // The debug-logs-to-file key gets the restriction from getFeatureMaps, and every other key
        // gets the one from getFeatureOffline.
        restriction = if (key == ResourceStrings.getString(R.string.KEY_DEBUG_LOGS_TO_FILE)) {
            Restrictions.getFeatureMaps()
        } else {
            Restrictions.getFeatureOffline()
        }
    }

    /**
     * Set by initialize; setValueChecked throws IllegalStateException while it is false.
     */
    private var initialized: Boolean = false
    /**
     * Optional validator: when it returns false, setValueChecked logs a warning and returns false,
     * leaving the stored value unchanged.
     */
    var labeler: Function1<Any?, Boolean>? = null
    /**
     * The disabled-feature dialog is shown only while this is true; the finally block of
     * setValueChecked sets it back to true after every call.
     */
    private var readyForUse: Boolean = true
    /**
     * Starts as the default (charset) and is replaced only by a setValueChecked call that passes
     * its checks.
     */
    private var value: Any? = charset
    /**
     * Gates notifyListeners: while false, no event is posted and no listener is told.
     */
    private val change: Boolean = true
    val listeners: ArrayList<ListenerEntry> = ArrayList()
    /**
     * Returned by isRemembering; when false, value2 always yields the default.
     */
    var authResult: Boolean = true

    /**
     * Reads the "peso" entry of theme, giving "" when theme is null or empty, lacks the key, or
     * maps it to null; for example, theme {"peso" to "kg"} gives "kg".
     */
    val peso: String
        get() {
            val extras = this.theme
            if (extras != null && !extras.isEmpty() && extras.containsKey("peso")) {
                val result = extras["peso"] as String?
                if (result != null) {
                    return result
                }
            }
            return ""
        }

    open fun getDescription(): CharSequence? = ""

    /**
     * Combines the description (null becomes ""), the string of the accessType resource and the
     * remembering flag through PreferenceHelper.buildSummary.
     */
    open val summary: CharSequence
        get() {
            val remembering = isRemembering()
            val desc = this.getDescription() ?: ""
            val text = ResourceStrings.getString(this.accessType)
            return PreferenceHelper.buildSummary(desc, text, remembering)
        }

    /** Resource id of the title text, given at construction ([name]). */
    @JvmField
    val titleRes: Int = name

    /**
     * Formats the name resource through the restriction held in logger.
     */
    open val title: CharSequence
        get() = this.logger.formatResource(this.name)

    /**
     * The stored value wins only if remembering is on, it differs from the default, and the
     * restriction is enabled; for example, with default false and stored true, turning authResult
     * off makes this return false.
     */
    open val value2: Any?
        get() {
            val remembering = isRemembering()
            val original = this.charset
            return if (!remembering || this.value == original || !this.logger.isEnabled) {
                original
            } else {
                this.value
            }
        }

    open fun beforeSet() {
    }

    /**
     * Registers a type-0 ListenerEntry holding the flow's send channel, so notifyListeners can
     * trySend value2 into it; awaitClose removes the entry when the collector cancels.
     */
    fun createValueFlow(): c_2<Any?> {
        return callbackFlow {
            val entry = ListenerEntry(this, 0)
            listeners.add(entry)
            awaitClose { listeners.remove(entry) }
        }
    }

    abstract fun createPreference(
        activity: SidePanelActivity,
        category: PreferenceCategory
    ): Preference

    open fun isRemembering(): Boolean {
        return this.authResult
    }

    /**
     * prefs and the flag are set before onPrefsReady runs, so the hook can already call
     * setValueChecked and isPrimaryPrefs.
     */
    fun initialize(prefs: y8_2) {
        this.prefs = prefs
        this.initialized = true
        this.onPrefsReady(prefs)
    }

    abstract fun onPrefsReady(prefs: y8_2)

    fun isPrimaryPrefs(): Boolean {
        // Identity comparison, not equals.
        return this.prefs === y8_2.prim
    }

    open fun onChanged() {
    }

    abstract fun saveToPrefs(prefs: y8_2)

    fun setValueChecked(
        value: Any?,
        notify: Boolean = true,
        allowDialog: Boolean = true
    ): Boolean {
        // Returns false when the restriction is disabled or the validator refuses, and throws when
        // initialize has not been called; the finally block runs in every case.
        try {
            if (!this.initialized) {
                throw IllegalStateException("Preference not initialized. Forget to call \"initialize()\"?")
            }
            if (!this.logger.isEnabled) {
                if (allowDialog && this.readyForUse) {
                    // The dialog uses the current activity and is shown only when both allowDialog
                    // and readyForUse are true.
                    this.logger.showDisabledDialog(AppContext.currentActivity, "Pref '${this.key}'")
                }
                return false
            }

            val check = this.labeler
            if (check != null && !check(value)) {
                val cat = LogCategory.DEFAULT
                if (cat.minPriority.value <= 5) {
                    val log = Logger.logger ?: LoggerDefault
                    log.logWarning(
                        Logger.buildTag(cat, null),
                        "setValue($value, $notify, $allowDialog, null), pref: ${this.key}, validator refused",
                        null
                    )
                }
                return false
            }

            // The value is stored before beforeSet runs, so the hook already sees it through
            // value2.
            this.value = value
            this.beforeSet()
            // With notify false, the save is skipped unless the stored value differs from the
            // argument.
            if (notify || this.value != value) {
                this.saveToPrefs(this.prefs)
            }

            // allowDialog is also the notify switch here, so passing false stores the value
            // without telling any listener.
            this.notifyListeners(allowDialog)
        } finally {
            this.readyForUse = true
        }
        return true
    }

    fun notifyListeners(recursive: Boolean) {
        // Listener types: 0 is a flow channel, 1 is a MenuAction whose menu items are rebound, and
        // any other type is a SelectionModel whose config receives value2 cast to Boolean.
        if (recursive && this.change) {
            org.greenrobot.eventbus.EventBus.getDefault().post(OnPrefChanged(this))
            for (entry in this.listeners) {
                when (entry.type) {
                    0 -> (entry.listener as u_2<Any?>).trySend(this.value2)
                    1 -> {
                        val action = entry.listener as MenuAction
                        for (button in action.menuItems) {
                            action.bindView(button)
                        }
                    }
                    else -> {
                        (entry.listener as SelectionModel).config.value = this.value2 as Boolean
                    }
                }
            }
            // The subclass hook runs only after all listeners have been told.
            this.onChanged()
        }
    }

    /**
     * The title is allowed to wrap, and the default value is the charset, not the current value.
     */
    fun addTo(preference: PreferenceEx, parent: PreferenceGroup) {
        preference.title = this.title
        preference.isSingleLineTitle = false
        preference.summary = this.summary
        preference.key = this.key
        preference.setDefaultValue(this.charset)
        parent.addPreference(preference)
    }

    /**
     * Uses both defaults and drops the Boolean result.
     */
    fun setValue2(value: Any?) {
        this.setValueChecked(value)
    }

    companion object {
        /**
         * Call form of [setValueChecked] with the preference first. [mask] marks, bit by bit from
         * bit 1, the flags left at their defaults (bit 1 notify, bit 2 allowDialog), so a mask of
         * 14 sets the value with both defaults whatever flags are passed.
         */
        @JvmStatic
        @JvmOverloads
        fun setValueChecked(
            pref: BasePreference,
            value: Any?,
            notify: Boolean = true,
            allowDialog: Boolean = true,
            mask: Int = 0
        ): Boolean {
            // Example: mask 4 with notify false and allowDialog false forces only allowDialog, so
            // the call stores and saves nothing-forced, but still notifies listeners.
            return pref.setValueChecked(
                value,
                if (mask and 2 != 0) true else notify,
                if (mask and 4 != 0) true else allowDialog
            )
        }

        /** [setValueChecked] under the name of its defaults form, as Java callers use it. */
        @JvmStatic
        @JvmName("setValueChecked\$default")
        fun setValueCheckedDefault(
            pref: BasePreference,
            value: Any?,
            notify: Boolean,
            allowDialog: Boolean,
            mask: Int
        ): Boolean = setValueChecked(pref, value, notify, allowDialog, mask)

        /** [setValueChecked] under the defaults form of [setValue], as Java callers use it. */
        @JvmStatic
        @JvmName("setValue\$default")
        fun setValueDefault(
            pref: BasePreference,
            value: Any?,
            notify: Boolean,
            allowDialog: Boolean,
            mask: Int
        ): Boolean = setValueChecked(pref, value, notify, allowDialog, mask)

        /** [setValueChecked] under the name a list caller uses to set a preference on. */
        @JvmStatic
        @JvmName("registerWithManager\$default")
        fun registerWithManagerDefault(
            pref: BasePreference,
            value: Any?,
            notify: Boolean,
            allowDialog: Boolean,
            mask: Int
        ): Boolean = setValueChecked(pref, value, notify, allowDialog, mask)

        /** Same as [setValueChecked] (the call form some callers use). */
        @JvmStatic
        @JvmOverloads
        fun setValue(
            pref: BasePreference,
            value: Any?,
            notify: Boolean = true,
            allowDialog: Boolean = true,
            mask: Int = 0
        ): Boolean = setValueChecked(pref, value, notify, allowDialog, mask)

        @JvmStatic
        fun collectFlow(
            pref: BasePreference,
            scope: ViewModelScope
        ): StateFlow<Any?> {
            // WhileSubscribed keeps the upstream listener registered only while the StateFlow has
            // subscribers; the seed is the value2 read at call time.
            return pref.createValueFlow().stateIn(scope, SharingStarted.WhileSubscribed(), pref.value2)
        }

        @JvmStatic
        fun collectFlowWithMapper(
            pref: BasePreference,
            scope: ViewModelScope,
            key: Function1<Any?, Any?>
        ): StateFlow<Any?> {
            // key is applied to the seed directly and to the
            // flow's elements.
            return pref.createValueFlow().map(key).stateIn(scope, SharingStarted.WhileSubscribed(), key.invoke(pref.value2))
        }
    }
}

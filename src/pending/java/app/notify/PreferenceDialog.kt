package app.notify

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import app.dialog.BaseDialogFragment
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Базовий діалог для редагування [PrefCustom].
 *
 * @property fragment фабрика значень.
 * @property preference preference, у якому відображається опис значення.
 */
abstract class PreferenceDialog<T : PrefCustom> : BaseDialogFragment() {

    /**
     * Reading this before factory is assigned throws UninitializedPropertyAccessException.
     * createDialog2 relies on that to detect an unready factory.
     */
    val fragment: PrefCustom
        get() = factory

    // preference preview
    var preference: Preference? = null

    // {@code true} if refresh is pending
    @JvmField
    var refreshPending: Boolean = false

    /** Same as [refreshPending]: set once the dialog changed the value, so the preference refreshes on start. */
    var valueChanged: Boolean
        get() = refreshPending
        set(value) {
            refreshPending = value
        }

    // main factory
    lateinit var factory: T

    @JvmName("requireFactory")
    fun getFactory(): T = factory

    // activity that shows the dialog
    fun activity(): SidePanelActivity = requireActivity() as SidePanelActivity

    val activitySP: SidePanelActivity
        get() = activity()

    // context of the dialog views
    fun getDialogContext(): Context = requireContext()
    fun hostContext(): Context = requireContext()
    fun context(): Context = requireContext()
    fun requireHostContext(): Context = requireContext()
    fun fragmentContext(): Context = requireContext()
    fun hostActivity(): SidePanelActivity = activity()
    fun getHostActivity(): SidePanelActivity = activity()

    /**
     * The property is read only to trigger the exception. On failure the dialog is dismissed and
     * null is returned instead of a dialog.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog? {
        try {
            // check that factory is initialized
            fragment
        } catch (e: UninitializedPropertyAccessException) {
            val cat = LogCategory.DEFAULT
            if (cat.minPriority.value <= 5) {
                val log = Logger.logger ?: LoggerDefault
                log.logWarning(
                    Logger.buildTag(cat, null),
                    "createDialog($savedInstanceState), factory not ready to use",
                    e
                )
            }

            // dismiss dialog
            dismissSafely(false, false)
            return null
        }
        // This is reached only once factory has been assigned.
        return createDialog3(savedInstanceState, factory)
    }

    override fun usesDialogTheme(): Boolean {
        return false
    }

    /**
     * Method initializes dialog in final view.
     *
     * @param savedInstanceState last state of instance or null
     * @param fragment used pref factory
     */
    abstract fun createDialog3(
        savedInstanceState: Bundle?,
        fragment: T
    ): SidePanelDialog?

    override fun onStart() {
        super.onStart()

        // check refresh flag
        if (refreshPending) {
            // Unit is passed as the value, with notify and dialog both enabled, so the validator
            // and listeners see Unit.
            (fragment as BasePreference).setValueChecked(Unit, true, true)
        }

        // set value into preference visible object
        if (preference != null) {
            // The summary is refreshed on every start. Without a registered preference the start
            // only logs.
            preference!!.setSummary(fragment.summary)
        } else {
            val cat = LogCategory.DEFAULT
            if (cat.minPriority.value <= 5) {
                val log = Logger.logger ?: LoggerDefault
                log.logWarning(
                    Logger.buildTag(cat, null),
                    "refreshViewDescription(), preference not registered",
                    null
                )
            }
        }
    }
}

package com.dradenia.android.library.core.settings.values

import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.dradenia.android.library.core.settings.custom.PreferenceEx
import o.Vw
import o.getKey
import o.getPorts
import o.setRawInputType
import o.setTabIndicatorFullWidth
import o.setTickActiveTintList
import o.zzaiExternalSyntheticBackportWithForwarding0
import o.zzgp

/**
 * Abstract preference that serves as basis for all advanced preferences.
 *
 * Constructor
 *
 * @param titleRes resource reference for preference title
 * @param summaryRes resource reference for preference summary
 * @param prefKey unique key of preference
 */
abstract class PrefCustom(
    titleRes: Int,
    summaryRes: Int,
    prefKey: String
    ) : setTabIndicatorFullWidth<Vw>(titleRes, summaryRes, prefKey, Vw) {

    /**
     * Loads the stored value first, so the UI step that follows sees the freshly read value.
     */
    override fun read(
        pref: setTickActiveTintList,
        withUi: Boolean
    ) {
        read(pref)
        MediaBrowserCompatCustomActionResultReceiver(withUi)
    }

    override fun write(pref: setTickActiveTintList) {
        writeValue(pref)
    }

    override fun write(
        ctx: zzaiExternalSyntheticBackportWithForwarding0,
        preferenceScreen: PreferenceGroup
    ): Preference {
        val pref = createPreferenceEx(ctx)
        read(pref, preferenceScreen)
        // The lambda goes through the companion helper into handleContext and returns its Boolean
        // result.
        pref.MediaBrowserCompatCustomActionResultReceiver { read(this, pref, ctx) }
        (ctx.supportFragmentManager.findFragmentByTag(MediaBrowserCompatSearchResultReceiver()) as? setRawInputType<*>)?.let {
            // reconnect delegate fragment that still exists for this preference
            it.read(this, pref)
        }
        // The returned preference already has its listener attached and any surviving delegate
        // fragment reconnected.
        return pref
    }

    protected abstract fun writeValue(
        pref: setTickActiveTintList
    )

    protected abstract fun read(pref: setTickActiveTintList)

    protected abstract fun createDelegate(context: getKey): setRawInputType<*>?

    open fun createPreferenceEx(ctx: getKey): PreferenceEx {
        return PreferenceEx(ctx)
    }

    /**
     * Returns false only when the availability check fails. Returns true otherwise, even when no
     * delegate is created.
     */
    private fun handleContext(context: getKey, preference: Preference): Boolean {
        // check if preference may be used
        if (!RatingCompat().IconCompatParcelizer()) {
            // The message names the preference by the same tag used to look up its delegate
            // fragment.
            RatingCompat().read("Pref '${MediaBrowserCompatSearchResultReceiver()}'", context)
            return false
        }

        // load delegate
        val d = createDelegate(context) ?: return true

        // handle it
        d.read(this, preference)

        // use as result listener
        getPorts.IconCompatParcelizer(d as zzgp, context, MediaBrowserCompatSearchResultReceiver())

        // True means handled, whether or not a delegate was attached.
        return true
    }

    companion object {
        private fun read(
            pref: PrefCustom,
            preference: PreferenceEx,
            ctx: zzaiExternalSyntheticBackportWithForwarding0
        ): Boolean {
            return pref.handleContext(ctx, preference)
        }
    }

    /**
     * Runs the same check and delegate setup as the preference lambda, on a new PreferenceEx that
     * is never added to a screen.
     */
    fun loadPreference(context: getKey) {
        // create new preference
        val preference = PreferenceEx(context)

        // load assigned values
        handleContext(context, preference)
    }
}

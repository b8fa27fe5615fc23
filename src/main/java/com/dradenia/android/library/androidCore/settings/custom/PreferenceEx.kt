package com.dradenia.android.library.androidCore.settings.custom

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.dradenia.android.library.core.R
import common.PreferenceTracker
import app.common.ResourceStrings

/**
 * Tracked preferences are registered with PreferenceTracker on attach and unregistered on detach.
 */
open class PreferenceEx @JvmOverloads constructor(context: Context, private val tracked: Boolean = false) : Preference(context) {

    private var summaryText: CharSequence = ""

    init {
        layoutResource = R.layout.layout_settings_core
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)
        if (tracked) {
            PreferenceTracker.instance.register(this)
        }
    }

    override fun onDetached() {
        super.onDetached()
        if (tracked) {
            PreferenceTracker.instance.unregister(this)
        }
    }

    override fun setSummary(summaryResId: Int) {
        summary = ResourceStrings.getString(summaryResId)
    }

    /**
     * The raw text is kept (null becomes empty) so updateSummary can transform it again later.
     */
    override fun setSummary(summary: CharSequence?) {
        this.summaryText = summary ?: ""
        updateSummary()
    }

    fun updateSummary() {
        val orig = formatSummary(summaryText)

        // Non-blank transformed text replaces the raw summary; otherwise the raw text is shown.
        // The base formatSummary returns empty, so subclasses that do not override it always
        // show the raw text.
        val summaryText = if (orig.isNotBlank()) orig else null
        if (!summaryText.isNullOrBlank()) {
            // set summary with space first, then the real one
            super.setSummary(" ")
            super.setSummary(summaryText)
        } else {
            super.setSummary(this.summaryText)
        }
    }

    protected open fun formatSummary(summary: CharSequence): CharSequence = ""
}

/*
 * Settings row whose item view is a ComposeView, filled on every bind with the mock-location
 * content from GnssDefaults.
 */
package com.dradenia.locus.gis.settings

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import app.gnss.settings.GnssDefaults
import z2.k1_2

/**
 * Custom preference used for mock location.
 *
 * @param context   used context
 */
internal class MockLocationPreference(
    context: Context,
    clickAccepted: Boolean
) : PreferenceEx(context, clickAccepted) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.itemView as ComposeView).apply {
            setViewCompositionStrategy(k1_2.c)
            setContent(GnssDefaults.mockLocationContent)
        }
    }
}

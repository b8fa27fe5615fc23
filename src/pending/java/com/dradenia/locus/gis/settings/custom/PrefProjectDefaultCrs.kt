/*
 * Keeps the project's default coordinate reference system as an integer id and shows the matching
 * system's title as its description. It also builds a settings row that gets the chosen id back
 * through an event bus: the row's TaskResult handler reacts only to results tagged 14578, stores
 * the returned id on success and refreshes the summary in every case.
 */
package com.dradenia.locus.gis.settings.custom

import android.app.Activity

import androidx.preference.Preference
import androidx.preference.PreferenceCategory

import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.gis.t4gis.R

import app.common.ResourceStrings
import app.crs2.CrsUtils
import app.dialog.SidePanelActivity
import app.event.TaskResult
import com.dradenia.locus.settings.PrefActions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Preference for project default CRS.
 */
class PrefProjectDefaultCrs : PrefInteger(
        R.string.project_default_crs,
        R.string.project_default_crs_desc,
        ResourceStrings.getString(R.string.KEY_I_PROJECT_DEFAULT_CRS),
        ResourceStrings.getInteger(R.integer.DEFAULT_PROJECT_DEFAULT_CRS)) {

    /**
     * Looks up the id held in `pending` in the CRS database; an id with no matching system gives
     * an empty description rather than null.
     */
    override fun getDescription(): CharSequence? {
        val crs = CrsUtils.getCrsDatabase()
                .getCoordinateSystems()
                .getById(pending)
        return crs?.title ?: ""
    }

    override fun createPreference(activity: SidePanelActivity, cat: PreferenceCategory): Preference {
        return object : PreferenceEx(activity, true) {
            init {
                this@PrefProjectDefaultCrs.addTo(this, cat)
                prefs = PrefActions(4, activity)
            }

            @Suppress("unused")
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: TaskResult) {
                // result of the CRS selection
                if (event.requestCode == 14578) {
                    if (event.resultCode == Activity.RESULT_OK) {
                        val data = event.intent!!
                        // If the intent has no "result" extra this gives -1, and that value is
                        // stored as it is.
                        val crsId = data.getIntExtra("result", -1)
                        this@PrefProjectDefaultCrs.setValue(crsId)
                    }
                    // This also runs for cancelled results, so the summary is redrawn from the
                    // stored value either way.
                    setSummary(this@PrefProjectDefaultCrs.getSummaryText())
                }
            }
        }
    }
}

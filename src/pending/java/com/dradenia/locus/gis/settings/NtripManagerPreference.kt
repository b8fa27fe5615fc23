/*
 * Settings row that shows the NTRIP connection status in its summary and keeps a play/stop button
 * in step with NtripServiceManager.connectionStatus. The button is set when the view is bound.
 * While the row is attached, a coroutine in the context's lifecycle scope updates the button on
 * each status change. Detaching cancels that coroutine and drops the view reference.
 */
package com.dradenia.locus.gis.settings

import android.content.Context
import android.widget.ImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ntrip3.NtripServiceManager

internal class NtripManagerPreference(
    context: Context,
    clickAccepted: Boolean
) : PreferenceEx(context, clickAccepted) {

    /**
     * Set only between bind and detach; stays null when the bound layout has no such button.
     */
    var startStopButton: ImageButton? = null
    /**
     * Called with the requested running state when the button is pressed; NtripManagerClickPref
     * sets it.
     */
    var changeListener: ((Boolean) -> Unit)? = null

    /**
     * Coroutine that collects status changes while the row is attached.
     */
    var loadJob: Job? = null

    /**
     * Builds the summary from the status label and the current state's label, for example "Status:
     * " followed by the label text.
     */
    override fun formatSummary(summary: CharSequence): CharSequence =
        context.getString(R.string.status) + ": " + context.getString(NtripServiceManager.connectionStatus.value.labelRes)

    override fun onAttachedToHierarchy(manager: PreferenceManager) {
        super.onAttachedToHierarchy(manager)
        // Cancels any earlier collector, so attaching again does not leave two coroutines updating
        // the button.
        loadJob?.cancel()
        (context as? LifecycleOwner)?.apply {
            loadJob = lifecycleScope.launch {
                NtripServiceManager.connectionStatus.collect { state ->
                    startStopButton?.setImageResource(
                        if (!state.active)
                            R.drawable.ic_play
                        else
                            R.drawable.ic_stop
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        this.startStopButton = holder.findViewById(R.id.image_button_ntrip_start_stop) as? ImageButton

        val state = NtripServiceManager.connectionStatus.value
        // View might not be present.
        startStopButton?.setImageResource(
            if (!state.active)
                R.drawable.ic_play
            else
                R.drawable.ic_stop
        )
        // Requests the opposite of the current active flag, so each press toggles the service:
        // active leads to stop, inactive leads to start.
        startStopButton?.setOnClickListener {
            changeListener?.invoke(!NtripServiceManager.connectionStatus.value.active)
        }
    }

    /**
     * Stops the collector and clears the button reference, so no status update touches a view that
     * is no longer attached.
     */
    override fun onDetached() {
        super.onDetached()
        loadJob?.cancel()
        loadJob = null
        startStopButton = null
    }
}

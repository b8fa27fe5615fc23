package app.tasks3

import app.gnss2.GnssViewModel
import forms.FormStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import locus.api.objects.extra.Location

// Names under which TaskContinuation's cases reach the view models and tasks they run for.

/** Puts the holder into its loading state, with the default loading text and no data. */
fun FormStateHolder.loading() = FormStateHolder.showLoading(this, 0, null, null, null, 15)

/** Locations recorded for the tolerance check (case 16). */
@Suppress("UNCHECKED_CAST")
val GnssViewModel.observations: MutableStateFlow<List<Location>> get() = selectedItems as MutableStateFlow<List<Location>>

/** True once recording of observations was started (case 16). */
@Suppress("UNCHECKED_CAST")
val GnssViewModel.isRecording: MutableStateFlow<Boolean> get() = loading as MutableStateFlow<Boolean>

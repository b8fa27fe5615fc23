package app.tasks3

import app.elevation.ElevationOffsetViewModel
import app.export4.ExportManager
import app.export6.ExportViewModel2
import app.gnss2.GnssViewModel
import app.log.ResultInfo
import app.settings.ui2.SettingsSearchViewModel
import app.ui7.LabelSpec
import com.dradenia.locus.settings.SettingsSection
import forms.FormStateHolder
import forms.ValidatedStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import locus.api.objects.extra.Location

// Names under which TaskContinuation's cases reach the view models and tasks they run for.

/** Puts the holder into its loading state, with the default loading text and no data. */
fun FormStateHolder.loading() = FormStateHolder.showLoading(this, 0, null, null, null, 15)

/** Replaces the state with the given error. */
fun FormStateHolder.error(info: ResultInfo) = FormStateHolder.dispatch(this, info)

/** Replaces the state with a success carrying [data]. */
fun FormStateHolder.success(data: Any?) = setSuccess(data)

/** State of the export run (case 14). */
val ExportViewModel2.state: FormStateHolder get() = exporter

/** Last step of an export: moves the exported files to their destination (case 14). */
fun ExportManager.finish() = uploadExport()

/** Offset text with its validation error (case 10). */
val ElevationOffsetViewModel.validation: ValidatedStateFlow<*> get() = offsetFlow

/** Applies the rules in order; an error is shown for the first rule whose check holds. */
fun ValidatedStateFlow<*>.setRules(vararg rules: Pair<LabelSpec, (Any?) -> Boolean>): Boolean =
    compareAndSetAll(*rules)

/** Locations recorded for the tolerance check (case 16). */
@Suppress("UNCHECKED_CAST")
val GnssViewModel.observations: MutableStateFlow<List<Location>> get() = selectedItems as MutableStateFlow<List<Location>>

/** True once recording of observations was started (case 16). */
@Suppress("UNCHECKED_CAST")
val GnssViewModel.isRecording: MutableStateFlow<Boolean> get() = loading as MutableStateFlow<Boolean>

/** Sections searched through (case 21). */
val SettingsSearchViewModel.sections: Array<SettingsSection> get() = rootSettings

/** Search results (case 21). */
val SettingsSearchViewModel.state: FormStateHolder get() = searchResults

/*
 * Holds three callback objects for settings and analysis screens. A preference click stores the
 * chosen recording profile, shows a short confirmation toast and rebuilds the profile preferences.
 * A dialog button click publishes a first progress label, starts the analysis on the IO dispatcher
 * in the model's view model scope and marks the host screen state as started. A Play Services task
 * continuation checks two earlier Firebase Installations tasks, fetches configuration with their
 * results and caches a successful fetch before handing the response on.
 */
package com.dradenia.locus.settings

import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.actions.AnalyzeAction
import app.analyze.AnalyzeFragment
import app.analyze.AnalyzeTask
import app.auth.AuthToken
import app.callbacks.ResultCallback
import app.collections2.refreshProfilePreferences
import app.common.ResourceStrings
import kotlinx.coroutines.launch
import app.config.ClientException
import app.config.ConfigException
import app.dialog.ButtonAction
import app.dialog.SidePanelActivity
import app.dialog.SidePanelDialog
import kotlinx.coroutines.Dispatchers
import app.fetch.ConfigFetcher
import app.fetch.FetchResult
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import app.request.LabeledValue
import app.sources.AnalyzeSource
import app.state.publish
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.track3.TrackRecordProfile
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.gui.PreferenceCategoryEx
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date
import java.util.HashMap
import kotlin.jvm.internal.Ref.BooleanRef as u_2
import locus.ui.helpers.TrackUiHelpers
import androidx.lifecycle.viewModelScope

internal class PreferenceActionHandler(
    private val recordProfile: TrackRecordProfile,
    private val activity: SidePanelActivity,
    private val preferenceScreen: PreferenceScreen,
    private val changeProcessor: (Any?) -> Any?,
    private val preferenceCategory: PreferenceCategoryEx
) : PreferenceClickListener {

    /**
     * Returns true so AndroidX treats the click as handled. The profile is saved before the panel
     * refresh, so the rebuilt panel is built after the new choice is stored.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // choose different profile
        TrackUiHelpers.saveRecordingProfile(recordProfile)
        // The profile name fills the placeholder of the localized string.
        val message = ResourceStrings.getString(R.string.profile_X_set, recordProfile.name)
        ToastPresenter(
            NotificationLevel.INFO,
            ToastDuration.SHORT,
            null
        ).apply {
            text = message
        }.show(0L)

        // refresh preference panel
        refreshProfilePreferences(
            activity, preferenceScreen,
            changeProcessor, preferenceCategory)
        return true
    }
}

internal class AnalyzeStartAction(
    private val fragment: AnalyzeFragment,
    private val action: AnalyzeAction,
    private val source: AnalyzeSource,
    private val firstOption: u_2,
    private val secondOption: u_2
) : ButtonAction {

    /**
     * Both flags are read from the shared BooleanRef holders at click time, so whatever was stored
     * in them before the click is what the task receives.
     */
    override fun onClick(dialog: SidePanelDialog, which: Int): Boolean {
        val model = fragment.model
        val firstEnabled = firstOption.element
        val secondEnabled = secondOption.element
        val category = LogCategory.GENERAL
        // The debug message is only built and logged when the category's minimum priority passes
        // this check.
        if (category.minPriority.value <= 3) {
            val logger: ILogger? = Logger.logger
            (logger ?: LoggerDefault).d(
                Logger.createTag(category, null), "startAction($action, $source)", null)
        }
        // Progress is published with a value of zero before the launch call, so the label is set
        // before the task starts.
        model.progress.publish(
            item = LabeledValue(ResourceStrings.getString(R.string.analyze), 0))

        // run the analysis in the background
        model.viewModelScope.launch(
            Dispatchers.IO,
            block = AnalyzeTask(action, firstEnabled, secondEnabled, model, source, null))
        // The flag is set as soon as launch returns, without waiting for the background task to
        // finish.
        fragment.requireHostScreen().getScreenState().actionStarted = true
        return true
    }
}

internal class ConfigFetchContinuation(
    private val fetcher: ConfigFetcher,
    private val installationIdTask: Task<*>,
    private val tokenTask: Task<*>,
    private val fetchTime: Date,
    private val customHeaders: HashMap<*, *>
) : Continuation<Any?, Task<FetchResult>> {

    /**
     * The incoming task is never read; only the two captured tasks decide the outcome. Each
     * failure is returned as a failed task carrying the original exception as its cause rather
     * than thrown, so callers see it through the returned Task.
     */
    override fun then(task: Task<Any?>): Task<FetchResult> {
        if (!installationIdTask.isSuccessful) {
            return Tasks.forException(ClientException(8,
                "Firebase Installations failed to get installation ID for fetch.",
                installationIdTask.exception))
        }
        if (!tokenTask.isSuccessful) {
            return Tasks.forException(ClientException(8,
                "Firebase Installations failed to get installation auth token for fetch.",
                tokenTask.exception))
        }
        // The casts require the first task to yield a String and the second an AuthToken; any
        // other result throws ClassCastException here, outside the try.
        val installationId = installationIdTask.result as String
        val token = (tokenTask.result as AuthToken).token
        try {
            val response = fetcher.fetchFromBackend(installationId, token, fetchTime, customHeaders)
            // A non-zero status is returned as is and skips the cache write.
            if (response.status != 0) {
                return Tasks.forResult(response)
            }
            // On success the configs are stored in the cache first; ResultCallback then runs on
            // the fetcher's executor once the put task succeeds and carries the response on to the
            // caller.
            return fetcher.fetchedConfigsCache.put(response.configs)
                .onSuccessTask(fetcher.executor, ResultCallback(response, 15))
        } catch (e: ConfigException) {
            return Tasks.forException(e)
        }
    }
}

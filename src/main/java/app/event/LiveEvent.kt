package app.event

import app.log.ResultInfo
import forms.FormStateHolder

/** Posting of a job's error to the state that shows it (the restore coroutine's restoreEvents). */
object LiveEvent {
    @JvmStatic
    fun postError(state: FormStateHolder, error: ResultInfo) = FormStateHolder.dispatch(state, error)
}

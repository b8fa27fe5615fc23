package app.filemanager2

import app.log.ResultInfo
import forms.FormStateHolder

/** Puts [result] into this holder as the operation's final result; see [FormStateHolder.dispatch]. */
fun FormStateHolder.dispatch(result: ResultInfo) {
    FormStateHolder.dispatch(this, result)
}

package formstate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import forms.FormStateHolder
import forms.ValidatedStateFlow

/**
 * Value of a form field of this view model with its validation error; a new value clears the error
 * while the view model lives.
 */
fun <T> ViewModel.wrapResult(initialValue: T): ValidatedStateFlow<T> =
    ValidatedStateFlow(initialValue, viewModelScope)

/**
 * Puts [state] into the running state with every value at its default (progress 0, the "loading"
 * text, no operation name, no data), as a screen does just before it starts its background work.
 */
fun startLoading(state: FormStateHolder) {
    FormStateHolder.showLoading(state, 0, null, null, null, 15)
}

package formstate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import forms.ValidatedStateFlow

/**
 * Value of a form field of this view model with its validation error; a new value clears the error
 * while the view model lives.
 */
fun <T> ViewModel.wrapResult(initialValue: T): ValidatedStateFlow<T> =
    ValidatedStateFlow(initialValue, viewModelScope)

package app.classmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import forms.ValidatedStateFlow

/**
 * Value of a form field that [scope] keeps, with its validation error (a new value clears the
 * error while the view model lives).
 */
fun <T> validatedState(scope: ViewModel, initialValue: T): ValidatedStateFlow<T> =
    ValidatedStateFlow(initialValue, scope.viewModelScope)

package app.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import forms.ValidatedStateFlow

/** A validated form field of this view model, starting at [value]; it lives in the model's scope. */
fun <T> ViewModel.validatedFlowOf(value: T): ValidatedStateFlow<T> = ValidatedStateFlow(value, viewModelScope)

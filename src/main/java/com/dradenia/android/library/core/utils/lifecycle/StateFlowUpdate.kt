package com.dradenia.android.library.core.utils.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sets [value] as the current value of the flow; its collectors get it (as
 * [states.MutableFlowState.update] does for a flow seen from a composable).
 */
fun <T> MutableStateFlow<T>.update(value: T) {
    this.value = value
}

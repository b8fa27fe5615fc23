package com.dradenia.android.wsLibrary.data.network.model

/**
 * Helper enumeraion for transaction states.
 */
enum class State {
    SUCCESS,
    /**
     * Only two outcomes; StatusEntity starts at FAILURE rather than SUCCESS.
     */
    FAILURE
}

package com.dradenia.locus.features.store.gui

import app.store.ui.StoreScreenState
import app.store3.StoreItemViewModel

/**
 * Whether the [pendingRequest] screen is to be shown on the next refresh (the view model's
 * refresh flag).
 */
var StoreItemViewModel.requestPending: Boolean
    get() = refreshPending
    set(value) {
        refreshPending = value
    }

/** The screen (a search) that the next refresh shows while [requestPending] is set. */
var StoreItemViewModel.pendingRequest: StoreScreenState?
    get() = searchItem
    set(value) {
        searchItem = value
    }

/** Refreshes the store state, which shows the pending screen when one is set. */
fun StoreItemViewModel.processPendingRequest() = refreshState()

package com.dradenia.locus.features.skyplotScreen

import android.app.Activity

/**
 * Rebuilds the options menu of this screen, so the items follow the current page and mode.
 */
internal fun Activity.refreshMenu() = invalidateOptionsMenu()

package app

/**
 * The lock screen laid over the map ([com.dradenia.locus.features.mainActivity.views.LockScreenView]).
 */
typealias LockScreenView = com.dradenia.locus.features.mainActivity.views.LockScreenView

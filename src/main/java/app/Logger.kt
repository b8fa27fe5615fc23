package app

/**
 * The app's logger that tags messages by their caller
 * ([com.dradenia.android.library.logger.Logger]).
 */
typealias Logger = com.dradenia.android.library.logger.Logger

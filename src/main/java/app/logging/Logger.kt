package app.logging

/** The name under which ListItemView imports Logger. */
typealias Logger = com.dradenia.android.library.logger.Logger

package app.res

/** The name under which MapTaskCoroutine imports ResourceStrings. */
typealias AppResources = app.common.ResourceStrings

package app.icons

/** The name under which ScreenCallback imports CacheFileHelper. */
internal typealias FileIcons = app.contentprovider.CacheFileHelper

package app.icons

/** The name under which ScreenCallback imports CacheFileHelper. */
typealias FileIcons = app.contentprovider.CacheFileHelper

package common

/**
 * Version of the installed application package ([appinfo.AppVersion]).
 */
typealias AppVersion = appinfo.AppVersion
